/*
 * Assigns a FileView's icon from the item view; the lookup fails if the ID is missing or the view
 * is not an ImageView.
 */
package com.peltavex.teamup.ui.feed;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;


public class FeedReplyAdapter$FileView_ViewBinding implements Unbinder {

    public FeedReplyAdapter$FileView_ViewBinding(FeedReplyAdapter.FileView target, View source) {
        ImageView icon = Utils.findRequiredViewAsType(source, R.id.timeline_detail_file_item_fileImageView, "field 'icon'", ImageView.class);
        target.icon = icon;
    }

    @Override
    public void unbind() {
    }
}
