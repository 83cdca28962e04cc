/*
 * Searches one team's cloud by file name through SearchCloudPresenter, which holds the selection
 * mode and feeds results to SearchCloudAdapter. onCreate builds the adapter and presenter and
 * routes taps and long presses to the presenter. onCreateOptionsMenu opens the search field and
 * attaches the query and collapse listeners, so no search can start before the menu exists. Back,
 * the select action and copy or move results all end or start selection through the presenter.
 * Both the presenter's disposables and this screen's are cleared in onDestroy.
 */
package com.peltavex.teamup.ui.filecollection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltavex.teamup.custom.TeamUPSearchView;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.filecollection.adapter.SearchCloudAdapter;
import com.peltavex.teamup.util.file.FileDownloadService;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.BaseActivity;
import unnamed.ColorUtils;
import unnamed.SearchCloudPresenter;
import unnamed.SearchCloudView;
import unnamed.StoragePermissionRequester;

/**
 * Searches the files of one team's cloud by name. A long press starts selection mode, in which the
 * bottom menus act on the selected entries; a chosen folder goes back to the cloud list as the
 * result (request code 80 of CloudFilePresenter).
 */
public class SearchCloudActivity extends BaseActivity implements SearchCloudView {

    /**
     * Built in onCreate with this screen as both context and view, so it is null until onCreate
     * has run.
     */
    public SearchCloudPresenter presenter;
    public SearchCloudAdapter adapter;
    public StoragePermissionRequester permissionRequester;
    /**
     * Cleared in onDestroy next to the presenter's own set.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.search_cloud_list)
    public RecyclerView recyclerView;
    @BindView(R.id.search_cloud_empty)
    public TextView emptyView;
    @BindView(R.id.search_cloud_progress)
    public ProgressBar progressBar;
    @BindView(R.id.search_cloud_bottom_cloudmenu)
    public RelativeLayout bottomCloudMenu;
    @BindView(R.id.search_cloud_download)
    public LinearLayout downBtn;
    @BindView(R.id.search_cloud_delete)
    public LinearLayout deleteBtn;
    @BindView(R.id.search_cloud_more)
    public LinearLayout moreBtn;
    @BindView(R.id.search_cloud_more_popup_outside)
    public View morePopupOutside;
    @BindView(R.id.cloud_bottom_more_container)
    public LinearLayout moreSheet;
    @BindView(R.id.cloud_bottom_more_open)
    public LinearLayout openMenu;
    @BindView(R.id.cloud_bottom_more_share)
    public LinearLayout shareMenu;
    @BindView(R.id.cloud_bottom_more_copy)
    public LinearLayout copyMenu;
    @BindView(R.id.cloud_bottom_more_move)
    public LinearLayout moveMenu;
    @BindView(R.id.cloud_bottom_more_movein)
    public LinearLayout moveInMenu;
    @BindView(R.id.search_cloud_bottom_trashmenu)
    public RelativeLayout bottomTrashMenu;
    @BindView(R.id.search_cloud_trashmenu_restore)
    public LinearLayout trashRestoreMenu;
    @BindView(R.id.search_cloud_trashmenu_movein)
    public LinearLayout trashMoveInMenu;
    @BindView(R.id.search_cloud_trashmenu_perfect_delete)
    public LinearLayout trashPerfectDeleteMenu;

    /**
     * Bound to moreSheet in onCreate; hideMoreSheet collapses it.
     */
    public BottomSheetBehavior moreSheetBehavior;

    public MenuItem searchMenuItem;
    public MenuItem selectMenuItem;
    public TeamUPSearchView searchView;
    /** The query kept while selection mode collapses the search field. */
    public String savedQuery = "";

    /** Searches on submit; an empty query starts no search. */
    public final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // The trim only decides whether to search; the query goes to the presenter as typed,
            // with any spaces kept. A query of "  " starts no search, but the focus is still
            // cleared.
            if (!TextUtils.isEmpty(query.trim())) {
                presenter.search(query);
            }
            searchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Returning false leaves typing to the search view, so no search runs until submit.
            return false;
        }
    };

    /** The search field stays open; collapsing it leaves the screen. */
    public final MenuItem.OnActionExpandListener actionExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            // Returning true lets the field expand.
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            // Collapsing the search field, for example with the toolbar's back arrow, closes the
            // whole screen.
            finish();
            return true;
        }
    };

    /**
     * The team id travels as "TeamIndex"; onCreate reads it back and uses 0 when it is missing.
     */
    public static Intent newIntent(Context context, long teamId) {
        Intent intent = new Intent(context, SearchCloudActivity.class);
        intent.putExtra("TeamIndex", teamId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_cloud);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        long teamId = getIntent().getLongExtra("TeamIndex", 0);
        adapter = new SearchCloudAdapter();
        presenter = new SearchCloudPresenter(this, this, teamId, adapter);
        // A tap goes to the presenter as is; what it does depends on the presenter's selection
        // mode.
        adapter.onItemClickListener = (a, position) -> presenter.onItemClick(a, position);
        // A long press enters selection mode and selects the pressed entry.
        adapter.onItemLongClickListener = (a, position) -> {
            if (!presenter.selectionMode) {
                presenter.setSelectionMode(true);
            }
            // The same onItemClick path then treats the press as a tap made in selection mode.
            presenter.onItemClick(a, position);
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        moreSheetBehavior = BottomSheetBehavior.from(moreSheet);
        moreSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The outside overlay shows while the sheet is open.
                morePopupOutside.setVisibility(newState == BottomSheetBehavior.STATE_COLLAPSED ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_cloud, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        selectMenuItem = menu.findItem(R.id.action_select);
        searchView = (TeamUPSearchView) searchMenuItem.getActionView();
        searchView.setQueryHintWithoutIcon(getString(R.string.search_file_name));
        // The field is expanded before the listener is attached, so this first expansion does not
        // reach actionExpandListener.
        searchMenuItem.expandActionView();
        searchMenuItem.setOnActionExpandListener(actionExpandListener);
        searchView.setOnQueryTextListener(queryTextListener);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select) {
            presenter.setSelectionMode(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (presenter.selectionMode) {
            presenter.setSelectionMode(false);
            // The title showed the selection count from updateSelectionTitle, so it is blanked
            // when selection ends.
            toolbar.setTitle("");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A copy (1) or move (2) done in the folder picker ends the selection.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
            presenter.setSelectionMode(false);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter keeps its own subscriptions, so both sets are cleared before the activity
        // goes.
        presenter.disposables.clear();
        disposables.clear();
        super.onDestroy();
    }

    /** Shows the count of selected files and their total size. */
    public void updateSelectionTitle(int count, String size) {
        // The selected_num format takes the count first and then the size string, for example 3
        // and "1.2 MB".
        toolbar.setTitle(String.format(getString(R.string.selected_num), count, size));
    }

    public void hideMoreSheet() {
        moreSheet.setVisibility(View.GONE);
        // Posting the collapse to the sheet's queue runs it after this call returns. The collapse
        // then reaches onStateChanged, which hides the outside overlay.
        moreSheet.post(() -> moreSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
    }

    /** Starts the download of the files once storage access is granted. */
    public void downloadFiles(List<FileInfo> files, long teamId, Boolean granted) {
        if (granted) {
            // The list is copied into an ArrayList for the service intent. Selection ends only
            // when access was granted; a denial keeps the selection.
            startService(FileDownloadService.createMultiFileIntent(this, new ArrayList<>(files), teamId));
            presenter.setSelectionMode(false);
        } else {
            ColorUtils.showPermissionDenied(this);
        }
    }
}
