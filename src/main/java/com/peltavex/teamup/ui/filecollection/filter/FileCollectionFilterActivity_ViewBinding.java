/*
 * Fills FileCollectionFilterActivity's view fields. ButterKnife.bind(activity) finds this class by
 * name and passes the window's decor view as source. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws an IllegalStateException quoting the description text
 * if the id is missing or the view has another type. A layout lacking any of these ids therefore
 * fails during bind in onCreate, before the activity touches the fields.
 */
package com.peltavex.teamup.ui.filecollection.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class FileCollectionFilterActivity_ViewBinding implements Unbinder {
    public FileCollectionFilterActivity_ViewBinding(FileCollectionFilterActivity target, View source) {

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);

        target.typeContainer = Utils.findRequiredViewAsType(source, R.id.history_filter_type_container, "field \'typeContainer\'", LinearLayout.class);

        target.typeRadioGroup = Utils.findRequiredViewAsType(source, R.id.history_filter_popup_type_radio_group, "field \'typeRadioGroup\'", RadioGroup.class);

        target.ownerContainer = Utils.findRequiredViewAsType(source, R.id.history_filter_owner_container, "field \'ownerContainer\'", LinearLayout.class);

        target.ownerRadioGroup = Utils.findRequiredViewAsType(source, R.id.history_filter_popup_owner_radio_group, "field \'ownerRadioGroup\'", RadioGroup.class);

        target.sortTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.history_filter_popup_sort_type_radio_group, "field \'sortTypeRadioGroup\'", RadioGroup.class);

        // The date and size sort buttons must also exist as AppCompatRadioButton, or binding fails
        // the same way.
        AppCompatRadioButton sortTypeDateButton = Utils.findRequiredViewAsType(source, R.id.history_filter_popup_sort_type_date_radio_button, "field \'sortTypeDateButton\'", AppCompatRadioButton.class);

        AppCompatRadioButton sortSizeDateButton = Utils.findRequiredViewAsType(source, R.id.history_filter_popup_sort_type_size_radio_button, "field \'sortSizeDateButton\'", AppCompatRadioButton.class);

        target.sortOrderRadioGroup = Utils.findRequiredViewAsType(source, R.id.history_filter_popup_sort_order_radio_group, "field \'sortOrderRadioGroup\'", RadioGroup.class);
    }

    @Override
    public void unbind() {
    }
}
