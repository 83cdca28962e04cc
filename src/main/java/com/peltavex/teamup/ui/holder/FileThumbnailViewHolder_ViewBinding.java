/*
 * Binding for FileThumbnailViewHolder that requires file_thumbnail_item_icon_image_view in the
 * root view to be an ImageView; Utils.findRequiredViewAsType throws an IllegalStateException
 * quoting the field text otherwise.
 */
package com.peltavex.teamup.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class FileThumbnailViewHolder_ViewBinding implements Unbinder {
    public FileThumbnailViewHolder_ViewBinding(FileThumbnailViewHolder target, View source) {

        ImageView iconImageView = Utils.findRequiredViewAsType(source, R.id.file_thumbnail_item_icon_image_view, "field \'iconImageView\'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
