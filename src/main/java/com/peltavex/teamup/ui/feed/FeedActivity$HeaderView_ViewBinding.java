/*
 * Binds the feed detail header layout to FeedActivity.HeaderView. The constructor resolves each
 * required view by id, stores it on the target's fields and attaches listeners whose handlers live
 * on HeaderView. Taps go through debounced click listeners, while the post content gets a plain
 * long-click listener. The profile image and the user name both lead to onClickProfile. The
 * like-more and reply buttons get handlers but are not stored. All binding happens in the
 * constructor, so the target's fields are set once it returns.
 */
package com.peltavex.teamup.ui.feed;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.HtmlWebView;
import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.vote.navi.NaviVoteView;

import butterknife.internal.DebouncingOnClickListener;

public class FeedActivity$HeaderView_ViewBinding implements Unbinder {
    /**
     * Each required lookup throws if the id is absent from source, naming the field or method in
     * the message. A layout missing any of these views therefore fails here rather than later with
     * a null field.
     */
    public FeedActivity$HeaderView_ViewBinding(final FeedActivity.HeaderView target, View source) {
        target.container = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_main_layout, "field 'container'", LinearLayout.class);
        // A view that needs both a field and a listener is fetched once with findRequiredView and
        // then cast with castView. The listener therefore goes on the same view instance the field
        // holds.
        View view = Utils.findRequiredView(source, R.id.feed_detail_header_user_profileImageView, "field 'profile' and method 'onClickProfile'");
        target.profile = (JRCircleImageView) Utils.castView(view, R.id.feed_detail_header_user_profileImageView, "field 'profile'", JRCircleImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProfile();
            }
        });
        // Tapping the name does the same as tapping the profile image, since both call
        // onClickProfile.
        View view2 = Utils.findRequiredView(source, R.id.feed_detail_header_userName, "field 'userName' and method 'onClickProfile'");
        target.userName = (TextView) Utils.castView(view2, R.id.feed_detail_header_userName, "field 'userName'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProfile();
            }
        });
        target.departmentName = (TextView) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_department, "field 'departmentName'", TextView.class);
        // The group name doubles as a button that opens the feed group through onClickFeedGroup.
        View view3 = Utils.findRequiredView(source, R.id.feed_detail_header_feedGroup, "field 'groupName' and method 'onClickFeedGroup'");
        target.groupName = (TextView) Utils.castView(view3, R.id.feed_detail_header_feedGroup, "field 'groupName'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFeedGroup();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.feed_detail_header_bookmark_btn, "field 'bookmark' and method 'onClickBookmark'");
        target.bookmark = (ImageView) Utils.castView(view4, R.id.feed_detail_header_bookmark_btn, "field 'bookmark'", ImageView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBookmark();
            }
        });
        // The content text has no tap handler, only a long-press handler.
        View view5 = Utils.findRequiredView(source, R.id.feed_detail_header_content, "field 'content' and method 'onLongClickContent'");
        target.content = (TextView) Utils.castView(view5, R.id.feed_detail_header_content, "field 'content'", TextView.class);
        // Unlike the other handlers this one is not debounced. The boolean returned by
        // onLongClickContent decides whether the long press is consumed; false lets the view go on
        // with its default long-press handling.
        view5.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p1) {
                return target.onLongClickContent();
            }
        });
        target.webViewContainer = (ScrollView) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_html_layout, "field 'webViewContainer'", ScrollView.class);
        target.webView = (HtmlWebView) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_html_content, "field 'webView'", HtmlWebView.class);
        target.naviVoteView = (NaviVoteView) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_navi_vote_view, "field 'naviVoteView'", NaviVoteView.class);
        target.deletedVoteView = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_deleted_vote_view, "field 'deletedVoteView'", LinearLayout.class);
        target.time = (TextView) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_time, "field 'time'", TextView.class);
        // The read and unread counts are separate tap targets, each with its own handler.
        View view6 = Utils.findRequiredView(source, R.id.feed_detail_header_read_count, "field 'readCount' and method 'onClickReadCount'");
        target.readCount = (TextView) Utils.castView(view6, R.id.feed_detail_header_read_count, "field 'readCount'", TextView.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReadCount();
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.feed_detail_header_unread_count, "field 'unreadCount' and method 'onClickUnreadCount'");
        target.unreadCount = (TextView) Utils.castView(view7, R.id.feed_detail_header_unread_count, "field 'unreadCount'", TextView.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUnreadCount();
            }
        });
        // The progress bar is bound here so FeedChromeClient can hide it when page loading reaches
        // 100.
        target.loadingProgress = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_progress, "field 'loadingProgress'", ProgressBar.class);
        target.fileListContainer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_fileList, "field 'fileListContainer'", LinearLayout.class);
        target.photoViewPager = (ViewPager) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_photo_pager, "field 'photoViewPager'", ViewPager.class);
        // The whole like layout is the tap target for onClickLike, not only the icon bound further
        // down.
        View view8 = Utils.findRequiredView(source, R.id.feed_detail_header_likeLayout, "field 'likeContainer' and method 'onClickLike'");
        target.likeContainer = (LinearLayout) Utils.castView(view8, R.id.feed_detail_header_likeLayout, "field 'likeContainer'", LinearLayout.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLike();
            }
        });
        target.likeUserContainer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_like_user_layout, "field 'likeUserContainer'", LinearLayout.class);
        // The like-user list is bound bare; FeedActivity.onCreate gives it its layout manager and
        // adapter after binding.
        target.likeUserRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_likeRecyclerView, "field 'likeUserRecyclerView'", RecyclerView.class);
        target.likeIcon = (ImageView) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_likeImageView, "field 'likeIcon'", ImageView.class);
        target.likeCount = (TextView) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_like_count, "field 'likeCount'", TextView.class);
        target.replyCount = (TextView) Utils.findRequiredViewAsType(source, R.id.feed_detail_header_reply_count, "field 'replyCount'", TextView.class);
        Utils.findRequiredView(source, R.id.feed_detail_divider_between_header_and_reply, "field 'bottomDivider'");
        View view10 = Utils.findRequiredView(source, R.id.feed_detail_header_reply_moreBtn, "field 'replyMoreButton' and method 'onClickMoreReply'");
        target.replyMoreButton = (TextView) Utils.castView(view10, R.id.feed_detail_header_reply_moreBtn, "field 'replyMoreButton'", TextView.class);
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMoreReply();
            }
        });
        // The like-more and reply buttons are only wired to handlers, and HeaderView has no fields
        // for them.
        Utils.findRequiredView(source, R.id.feed_detail_header_like_moreBtn, "method 'onClickLikeMore'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLikeMore();
            }
        });
        Utils.findRequiredView(source, R.id.feed_detail_header_replyBtnLayout, "method 'onClickReply'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReply();
            }
        });
    }

    /**
     * Leaves the bound fields and listeners in place; nothing is released here.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
