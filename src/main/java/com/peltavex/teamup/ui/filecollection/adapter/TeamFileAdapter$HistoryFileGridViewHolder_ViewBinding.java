/*
 * Wires the grid file holder's view fields to the views in its item layout. ButterKnife.bind,
 * called from BaseViewHolder, finds this class by the holder's class name and runs this
 * constructor with the holder and its item view.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;


public class TeamFileAdapter$HistoryFileGridViewHolder_ViewBinding implements Unbinder {

    public TeamFileAdapter$HistoryFileGridViewHolder_ViewBinding(
        TeamFileAdapter.HistoryFileGridViewHolder target, View source) {
        // Each lookup is required: a missing id or a view of another type throws, and the quoted
        // field name goes into that error message. checkBox is cast to ImageView, so its view in
        // the layout must be an ImageView.
        target.container = Utils
            .findRequiredViewAsType(source, R.id.file_grid_item_container, "field 'container'",
                LinearLayout.class);
        target.thumbnailImageView = Utils
            .findRequiredViewAsType(source, R.id.file_grid_item_thumbnail_image_view,
                "field 'thumbnailImageView'", ImageView.class);
        target.overlayImageView = Utils
            .findRequiredViewAsType(source, R.id.file_grid_item_icon_video_overlay,
                "field 'overlayImageView'", ImageView.class);
        target.fileNameTextView = Utils
            .findRequiredViewAsType(source, R.id.file_grid_item_file_name_text_view,
                "field 'fileNameTextView'", TextView.class);
        target.iconImageView = Utils
            .findRequiredViewAsType(source, R.id.file_grid_item_icon_image_view, "field 'iconImageView'",
                ImageView.class);
        target.checkBox = Utils
            .findRequiredViewAsType(source, R.id.file_grid_item_check_box, "field 'checkBox'",
                ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
