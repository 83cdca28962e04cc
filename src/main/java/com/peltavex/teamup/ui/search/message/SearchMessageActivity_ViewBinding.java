/*
 * Binds the toolbar and the animated expandable list of SearchMessageActivity by looking them up
 * in the source view. Butterknife's findRequiredViewAsType throws, naming the field, if a view is
 * missing or has another type.
 */
package com.peltavex.teamup.ui.search.message;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.AnimatedExpandableListView;
import com.peltavex.teamup.rnc.R;


public class SearchMessageActivity_ViewBinding implements Unbinder {
    public SearchMessageActivity_ViewBinding(SearchMessageActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.messageListView = Utils.findRequiredViewAsType(source, R.id.search_message_list_view, "field 'messageListView'", AnimatedExpandableListView.class);
        // The progress layout is checked but not stored on the activity.
        Utils.findRequiredViewAsType(source, R.id.search_message_loading_progress, "field 'progressLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
