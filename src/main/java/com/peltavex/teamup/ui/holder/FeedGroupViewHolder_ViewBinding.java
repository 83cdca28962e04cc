/*
 * Binding for FeedGroupViewHolder that requires feed_group_item_cover_image_view in the root view
 * to be a JRCircleImageView; Utils.findRequiredViewAsType throws an IllegalStateException quoting
 * the field text otherwise.
 */
package com.peltavex.teamup.ui.holder;

import android.view.View;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class FeedGroupViewHolder_ViewBinding implements Unbinder {
    public FeedGroupViewHolder_ViewBinding(FeedGroupViewHolder target, View source) {

        JRCircleImageView coverImageView = Utils.findRequiredViewAsType(source, R.id.feed_group_item_cover_image_view, "field \'coverImageView\'", JRCircleImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
