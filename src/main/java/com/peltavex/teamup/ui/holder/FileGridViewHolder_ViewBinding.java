/*
 * Binding for FileGridViewHolder that requires file_grid_item_thumbnail_image_view in the root
 * view to be an ImageView; Utils.findRequiredViewAsType throws an IllegalStateException quoting
 * the field text otherwise.
 */
package com.peltavex.teamup.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class FileGridViewHolder_ViewBinding implements Unbinder {
    public FileGridViewHolder_ViewBinding(FileGridViewHolder target, View source) {

        ImageView thumbnailImageView = Utils.findRequiredViewAsType(source, R.id.file_grid_item_thumbnail_image_view, "field \'thumbnailImageView\'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
