/*
 * Shows the alert settings for one feed group: a list of alert types, and on a tap the matching
 * settings page, placed as a fragment in the screen's container. The group comes in the
 * "FeedGroupInfo" extra and is passed on to the chosen page. Each page goes on the fragment back
 * stack. A back press or the toolbar's navigation button therefore pops pages first, and closes
 * the screen only once the stack is empty.
 */
package com.peltavex.teamup.ui.feedgroup.setting;

import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;

import unnamed.AlertTypeAdapter;
import androidx.appcompat.app.ActionBar;
import unnamed.BaseActivity;
import unnamed.FeedGroupWatchSettingFragment;
import androidx.fragment.app.FragmentTransaction;

public class FeedGroupSettingAlertActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private FragmentManager fragmentManager;
    private FeedGroupInfo feedGroupInfo;
    private ListView listView;
    private AlertTypeAdapter adapter;
    /**
     * Kept so the title can be reset when a page is popped.
     */
    private ActionBar actionBar;

    private void replaceFragment(final Fragment fragment, final String fragmentTag) {
        final FragmentManager manager = fragmentManager;
        final FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.timeline_setting_group_alert_container, fragment);
        // Adding to the back stack is what lets onBackPressed return to the list instead of
        // closing the screen.
        transaction.addToBackStack(fragmentTag);
        // fade transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // No page on the stack means the user is at the list, so back closes the screen; otherwise
        // the top page is popped and the list's title put back.
        if(fragmentManager.getBackStackEntryCount() == 0){
            finish();
        } else {
            final FragmentManager manager = fragmentManager;
            manager.popBackStack();
            actionBar.setTitle(getString(R.string.setting_alert));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_setting_group_alert_layout);

        // The extra is required: its name becomes the subtitle below and it is handed to each
        // settings page.
        feedGroupInfo = getIntent().getParcelableExtra("FeedGroupInfo");
        fragmentManager = getSupportFragmentManager();

        listView = findViewById(R.id.timeline_setting_group_alert_listView);
        listView.setOnItemClickListener(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.setting_alert));
        actionBar.setSubtitle(feedGroupInfo.groupName);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The list has one entry, push alerts, at position 0.
        final ArrayList<Pair<String, Integer>> list = new ArrayList<>();
        list.add(new Pair<>(getString(R.string.setting_push_alert), 1));
        adapter = new AlertTypeAdapter(getApplicationContext(), list);
        listView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 opens the push alert page with the whole group object; any other position
        // opens the watch page with just the group ID under "FeedGroup".
        if(position == 0) {

            final FeedGroupSettingPushAlertFragment fragment = new FeedGroupSettingPushAlertFragment();
            final Bundle arguments = new Bundle();
            arguments.putParcelable("FeedGroupInfo", feedGroupInfo);
            fragment.setArguments(arguments);

            replaceFragment(fragment, "SETTING_PUSH_ALERT");
        } else {

            final FeedGroupWatchSettingFragment fragment = new FeedGroupWatchSettingFragment();
            final Bundle arguments = new Bundle();
            arguments.putLong("FeedGroup", feedGroupInfo.feedGroupId);
            fragment.setArguments(arguments);

            replaceFragment(fragment, "SETTING_WATCH");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item takes the same path as a back press.
        if(item.getItemId() == android.R.id.home) {

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
