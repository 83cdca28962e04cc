/*
 * Shows the group feed balloon as an untitled window pinned to the screen's top-right corner,
 * clears the TUTORIAL_AVAILABLE preference as soon as it opens, and hides the more link when the
 * feed group guide is switched off in the build config. Back presses are ignored and closing skips
 * the exit animation.
 */
package com.peltavex.teamup.ui.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.rnc.R;

import unnamed.ThemedActivity;
import unnamed.BuildConfig;
import unnamed.ConfigPref;

public class MainGroupFeedBalloonActivity extends ThemedActivity {
    public ConfigPref preferences;

    @BindView(R.id.balloon_more_text_view)
    public TextView moreTextView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Gravity.TOP | Gravity.RIGHT puts the window in the top-right
        // corner.
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        setContentView(R.layout.activity_main_groupfeed_balloon);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
        this.preferences.editor.putBoolean("TUTORIAL_AVAILABLE", false);
        this.preferences.editor.commit();
        if (!BuildConfig.FEED_GROUP_GUIDE_ENABLED) {
            this.moreTextView.setVisibility(View.GONE);
        }
    }

    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void onBackPressed() {
    }
}
