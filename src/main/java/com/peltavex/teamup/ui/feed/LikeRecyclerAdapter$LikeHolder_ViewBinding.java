/*
 * Assigns a LikeHolder's profile image view from the item view; the lookup fails if the ID is
 * missing or the view is not a JRCircleImageView.
 */
package com.peltavex.teamup.ui.feed;

import butterknife.internal.Utils;
import android.view.View;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;


public class LikeRecyclerAdapter$LikeHolder_ViewBinding implements Unbinder {

    public LikeRecyclerAdapter$LikeHolder_ViewBinding(LikeRecyclerAdapter.LikeHolder target, View source) {
        target.profile = Utils.findRequiredViewAsType(source, R.id.feed_detail_likeImageView, "field 'profile'", JRCircleImageView.class);
    }

    @Override
    public void unbind() {
    }
}
