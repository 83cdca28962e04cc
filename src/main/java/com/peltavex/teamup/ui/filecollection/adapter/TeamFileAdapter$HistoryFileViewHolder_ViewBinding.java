/*
 * Fills the list-row file holder's view fields from its item layout, in the same way as the grid
 * binding. ButterKnife.bind in BaseViewHolder looks this class up by the holder's class name and
 * calls this constructor with the holder and its item view. After it returns, all nine @BindView
 * fields of the holder are set.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;


public class TeamFileAdapter$HistoryFileViewHolder_ViewBinding implements Unbinder {

    public TeamFileAdapter$HistoryFileViewHolder_ViewBinding(
        TeamFileAdapter.HistoryFileViewHolder target, View source) {
        // selected uses findRequiredView without a type, so any View can serve as the highlight.
        // Every other lookup also checks the class, and throws with the quoted field name if the
        // id is missing or the type differs.
        target.selected = Utils
            .findRequiredView(source, R.id.file_item_selected_bg, "field 'selected'");
        target.iconImageView = Utils
            .findRequiredViewAsType(source, R.id.file_item_icon_image_view, "field 'iconImageView'",
                ImageView.class);
        target.overlayImageView = Utils
            .findRequiredViewAsType(source, R.id.file_item_icon_video_overlay,
                "field 'overlayImageView'", ImageView.class);
        target.fileNameTextView = Utils
            .findRequiredViewAsType(source, R.id.file_item_file_name_text_view,
                "field 'fileNameTextView'", TextView.class);
        target.informationContainer = Utils
            .findRequiredViewAsType(source, R.id.file_item_information_container,
                "field 'informationContainer'", TableLayout.class);
        target.userNameTextView = Utils
            .findRequiredViewAsType(source, R.id.file_item_username_text_view,
                "field 'userNameTextView'", TextView.class);
        target.timeTextView = Utils
            .findRequiredViewAsType(source, R.id.file_item_time_text_view, "field 'timeTextView'",
                TextView.class);
        target.sizeTextView = Utils
            .findRequiredViewAsType(source, R.id.file_item_size_text_view, "field 'sizeTextView'",
                TextView.class);
        target.checkBox = Utils
            .findRequiredViewAsType(source, R.id.file_item_check_box, "field 'checkBox'",
                ImageView.class);
    }

    /**
     * Releases nothing; the holder keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
