/*
 * Lets the user drag their favourite feed groups into a new order and save it. onCreate takes the
 * list from the "Data" extra and hands the same list object to both the adapter and the dragging
 * list view. Choosing a menu item reads that list's current order and sends the group IDs to the
 * server. On success it returns them under "Result" with RESULT_OK and closes; the toolbar's
 * navigation button closes without setting a result.
 */
package com.peltavex.teamup.ui.feedgroup.reorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.custom.DynamicListView;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;
import unnamed.SchedulerProvider;
import unnamed.BaseActivity;
import unnamed.FeatureFlags;
import unnamed.LoadingDialog;
import unnamed.ReorderGroupAdapter;
import unnamed.TeamUpApiClient;

/**
 * View for reorder your favorite publics.
 * 즐겨찾기 순서변경
 */
public class ReorderFeedGroupActivity extends BaseActivity {

    /**
     * Both views are filled by ButterKnife.bind in onCreate, so they are null until that call
     * runs.
     */
    @BindView(R.id.toolbar) Toolbar vToolbar;
    @BindView(R.id.reorder_favorite_groups_listview) DynamicListView vGroupListview;

    private TeamUpApiClient feedGroupManager;
    private ReorderGroupAdapter adapter;

    private ArrayList<FeedGroupInfo> selectedGroups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reorder_favorite_groups_layout);

        ButterKnife.bind(this);
        feedGroupManager = TeamUpApiClient.instance;

        setSupportActionBar(vToolbar);
        vToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.edit_favorite_order);

        Intent intent = getIntent();
        // The caller must put the groups under "Data"; their order here is the starting order of
        // the list.
        selectedGroups = intent.getParcelableArrayListExtra("Data");
        adapter = new ReorderGroupAdapter(getApplicationContext(), selectedGroups);
        // The adapter and the list view get one list object, so both see a single sequence, and
        // the save step reads the order from it.
        vGroupListview.items = selectedGroups;
        vGroupListview.setAdapter(adapter);

        vGroupListview.setChoiceMode(DynamicListView.CHOICE_MODE_SINGLE);
        // Rows are dragged by the view with this ID inside each item layout.
        vGroupListview.dragHandleId = R.id.organization_feedgroup_item_drag;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_rename, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Group IDs are gathered in the list's current order; rows showing groups 7, 3, 12 give
        // [7, 3, 12].
        final ArrayList<Long> feedGroupIds = new ArrayList<Long>();
        for(FeedGroupInfo feedGroup : this.vGroupListview.items) {
            feedGroupIds.add(feedGroup.feedGroupId);
        }

        final LoadingDialog loadingDialog = new LoadingDialog(this);
        // A wait message covers the screen while the request runs; both outcomes below dismiss it.
        loadingDialog.show("", loadingDialog.context.getString(R.string.please_wait));
        (FeatureFlags.instance.useNhApi()
                ? feedGroupManager.restApi.setFeedGroupBookmarkOrderForNH(feedGroupIds)
                : feedGroupManager.restApi.setFeedGroupBookmarkOrder(feedGroupIds))
                .compose(SchedulerProvider.completableTransformer)
                .subscribe(()-> {
                    Intent intent = new Intent();
                    intent.putExtra("Result", feedGroupIds);
                    // The result is set before finish so the caller receives it when this screen
                    // closes.
                    setResult(RESULT_OK, intent);
                    if(loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    finish();

                }, error -> {
                    // On failure only the dialog closes; the screen stays open with the dragged
                    // order still shown.
                    if(loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                });

        return true;
    }
}
