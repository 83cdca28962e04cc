/*
 * Shows a horizontal list of liker avatars in a RecyclerView, one cell per entry in likes. Cells
 * are inflated in onCreateViewHolder and bound in LikeHolder's constructor, then filled in
 * onBindViewHolder. Tapping an avatar passes that entry to the listener.
 */
package com.peltavex.teamup.ui.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;

import java.util.Collections;
import java.util.List;

import unnamed.StringUtils;
import unnamed.TeamUpUtils;
import unnamed.UserProfileImage;

public class LikeRecyclerAdapter extends RecyclerView.Adapter {
    public List<UserProfileImage> likes;
    public FeedActivity.ReplySelectListener listener;

    public LikeRecyclerAdapter(FeedActivity.ReplySelectListener listener) {
        this.listener = listener;
        // Starts empty and immutable, so the list shows no cells until the field is replaced.
        this.likes = Collections.emptyList();
    }

    public static class LikeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feed_detail_likeImageView) public JRCircleImageView profile;

        public LikeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    /**
     * The cast holds because onCreateViewHolder creates only LikeHolder instances. The listener is
     * reset on every bind, so a recycled cell reports its current entry.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LikeHolder feedHolder = (LikeHolder) holder;
        UserProfileImage item = likes.get(position);
        feedHolder.profile.loadImage(TeamUpUtils.resizeImageUrl(item.getProfileImage(), 400), R.drawable.colleague_thumb_default);
        feedHolder.profile.setOnClickListener(v ->
                listener.onReplySelected(item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without being attached, so RecyclerView adds it to the parent
        // itself.
        View view = StringUtils.inflate(parent, R.layout.feed_detail_like_item, parent, false);
        return new LikeHolder(view);
    }
}
