/*
 * Hosts a feed group's settings pages as fragments in one container. The first page is
 * FeedGroupSettingFragment, built from the "FeedGroupInfo" and "NotiMenu" extras. Every page, the
 * first included, goes on the fragment back stack. A back press, from the system or the toolbar,
 * first asks the optional parentCallback whether going back is allowed. It then closes the screen
 * when only the first page is left, or otherwise pops one page. The running activity is published
 * in the static instance field from onCreate until onDestroy.
 */
package com.peltavex.teamup.ui.feedgroup.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.main.MainViewActivity;

import unnamed.BaseActivity;
import unnamed.FeedGroupSettingFragment;
import androidx.fragment.app.FragmentTransaction;

public class FeedGroupSettingMainActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever this screen is not alive.
     */
    public static Activity instance;
    public MainViewActivity.BackPressHandler parentCallback;

    private FeedGroupInfo feedGroupInfo;
    private FragmentManager fragmentManager;
    /**
     * Keeps its last value when no parentCallback is set, so back presses do nothing until
     * something sets it to true.
     */
    public boolean backAllowed = false;
    public Boolean notiMenu = false;

    public void replaceContent(final Fragment fragment, final String fragmentTag) {
        final FragmentManager manager = fragmentManager;
        final FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.setting_content, fragment);
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }

    /** The screen's action bar, which its pages title. */
    public ActionBar appActionBar() {
        return getSupportActionBar();
    }

    public void setParentCallback(MainViewActivity.BackPressHandler parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onBackPressed() {
        // The subtitle is cleared on every back press, even when the press is then ignored.
        getSupportActionBar().setSubtitle("");

        if(parentCallback != null)
            backAllowed = parentCallback.consumeBackPress();

        // The first page is on the back stack too, so a count of 1 means only it is left and back
        // closes the screen instead of popping to an empty container. With two pages and
        // backAllowed true, the second page is popped.
        if(fragmentManager.getBackStackEntryCount() == 1){
            if(backAllowed)
                finish();
        } else {
            if(backAllowed) {
                final FragmentManager manager = fragmentManager;
                manager.popBackStack();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_setting_main);
        instance = this;

        fragmentManager = getSupportFragmentManager();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        feedGroupInfo = intent.getParcelableExtra("FeedGroupInfo");
        notiMenu = intent.getBooleanExtra("NotiMenu", false);

        Bundle bundle = new Bundle();
        bundle.putParcelable("FeedGroupInfo", feedGroupInfo);
        bundle.putBoolean("NotiMenu", notiMenu);

        Fragment fragment = new FeedGroupSettingFragment();
        fragment.setArguments(bundle);

        // After recreation the fragment manager restores the back stack, so the first page is
        // added only on a fresh start and not a second time.
        if(fragmentManager.getBackStackEntryCount() == 0) {
            replaceContent(fragment, "TIMELINE_SETTING_MAIN_FRAGMENT");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
