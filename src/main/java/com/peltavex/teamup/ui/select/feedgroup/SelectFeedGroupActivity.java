/*
 * Lets the user pick a feed group in a team and then, depending on the "Type" extra, start a new
 * post (1), copy an existing feed into that group (2) or open the group's alert settings (3).
 * onCreate reads the team index and type and titles the toolbar. It then places a
 * FeedGroupTabFragment built with the matching FeedAction, whose selection callback goes to
 * onGroupSelected. Posting and copying are started for a result with request codes 1001 and 1002,
 * and when either returns, this screen passes on the result code and closes.
 */
package com.peltavex.teamup.ui.select.feedgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingAlertActivity;
import com.peltavex.teamup.ui.post.PostFeedActivity;

import unnamed.BaseSelectActivity;
import unnamed.FeedAction;
import unnamed.FeedGroupTabFragment;
import unnamed.GroupSelectFragment;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

public class SelectFeedGroupActivity extends BaseSelectActivity {
    public ActionBar actionBar;
    public long teamIndex;
    public GroupSelectFragment groupSelectFragment;
    /**
     * Defaults to 1 (post) and is replaced in onCreate from the "Type" extra, which also falls
     * back to 1.
     */
    public int selectType = 1;

    /**
     * Type 2 carries the copied feed's team and the feed itself, which onGroupSelected reads back
     * from the same extra.
     */
    public static Intent createCopyIntent(Context context, FeedInfo feedInfo) {
        Intent intent = new Intent(context, SelectFeedGroupActivity.class);
        intent.putExtra("Type", 2);
        intent.putExtra("TEAM_INDEX_EXTRA", feedInfo.teamId);
        intent.putExtra("FEED_COPY_EXTRA", feedInfo);
        return intent;
    }

    /**
     * No team extra is set, so onCreate reads teamIndex as 0.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SelectFeedGroupActivity.class);
        intent.putExtra("Type", 1);
        return intent;
    }

    /**
     * A null group is ignored, a type other than 1, 2 or 3 matches no branch, and a copy without
     * the feed extra starts nothing.
     */
    public final void onGroupSelected(FeedGroupInfo feedGroupInfo) {
        if(feedGroupInfo == null) {
            return;
        }

        if(this.selectType == 3) {
            Intent intent = new Intent(this.getApplicationContext(), FeedGroupSettingAlertActivity.class);
            intent.putExtra("FeedGroupInfo", feedGroupInfo);
            this.startActivity(intent);
        } else if(this.selectType == 1) {
            this.startActivityForResult(PostFeedActivity.newFeedIntent(this, feedGroupInfo), 1001);
        } else if(this.selectType == 2) {
            FeedInfo feedInfo = this.getIntent().getParcelableExtra("FEED_COPY_EXTRA");
            if(feedInfo != null) {
                this.startActivityForResult(PostFeedActivity.copyFeedIntent(this, feedGroupInfo, feedInfo), 1002);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from the post and copy screens are handled; the result code is forwarded as
        // is, whether OK or cancelled, and the data intent is not passed on.
        if(requestCode == 1001 || requestCode == 1002) {
            this.setResult(resultCode);
            this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        // At the fragment's root, back goes to the normal back dispatcher; deeper down, back here
        // only clears the toolbar subtitle.
        if(this.groupSelectFragment.isAtRoot()) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            this.actionBar.setSubtitle("");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.group_select_container);
        // A missing team index falls back to 0.
        this.teamIndex = this.getIntent().getLongExtra("TEAM_INDEX_EXTRA", 0L);
        this.selectType = this.getIntent().getIntExtra("Type", 1);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.actionBar = this.getSupportActionBar();
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((v) -> {
            finish();
        });
        if(this.selectType == 3) {
            this.actionBar.setTitle(this.getString(R.string.setting_group_feed_alert));
        } else {
            this.actionBar.setTitle(this.getString(R.string.select_post_board));
        }

        // The fragment's action follows the type: 3 gives SET_ALERT, 2 gives COPY_FEED and
        // anything else gives POST_FEED, matching the branches in onGroupSelected.
        FeedAction action = FeedAction.POST_FEED;
        if(this.selectType == 3) {
            action = FeedAction.SET_ALERT;
        } else if(this.selectType == 2) {
            action = FeedAction.COPY_FEED;
        }

        this.groupSelectFragment = FeedGroupTabFragment.Companion.newInstance(this.teamIndex, action);
        // Selections go to onGroupSelected, and the fragment replaces whatever the container
        // holds.
        this.groupSelectFragment.setListener(this::onGroupSelected);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.groupselect_container, this.groupSelectFragment);
        fragmentTransaction.commit();
    }
}
