/*
 * Runs a file-browsing screen in one of six ViewMode values read from the launching Intent, and
 * acts as the view for whichever presenter that mode selects. onCreate wires up the group menu
 * list, the file list and a bottom sheet. It then picks either the cloud adapter and presenter or
 * the team-file adapter and presenter, and starts the presenter with the team index from the
 * Intent. Taps, scrolls, refreshes, back presses, menu choices and activity results all go to that
 * presenter, which calls back into the CloudFileScreen methods here to switch bottom menus, update
 * the toolbar, show dialogs and snackbars, or start downloads. Downloads and the file explorer
 * first go through storage-permission requests, whose subscriptions share one CompositeDisposable
 * that onDestroy clears. The adapter, presenter and repository fields must be set before onCreate,
 * since it uses them directly.
 */
package com.peltavex.teamup.ui.filecollection;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.explorer.FileExploreLauncherActivity;
import com.peltavex.teamup.ui.explorer.open.PreparingOpenFileActivity;
import com.peltavex.teamup.ui.filecollection.adapter.CloudAdapter;
import com.peltavex.teamup.ui.filecollection.adapter.FileCollectionMenuAdapter;
import com.peltavex.teamup.ui.filecollection.adapter.TeamFileAdapter;
import com.peltavex.teamup.ui.filecollection.customview.AutoFitListGridRecyclerView;
import com.peltavex.teamup.ui.filecollection.search.SearchFileActivity;
import com.peltavex.teamup.ui.main.MainViewActivity;
import com.peltavex.teamup.util.file.FileDownloadService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorUtils;
import unnamed.SnackbarUtils;
import unnamed.DividerDecoration;
import unnamed.FeatureFlags;
import unnamed.CloudFilePresenter;
import kotlin.random.Random;
import unnamed.NetworkErrorType;
import unnamed.AlertDialogBuilder;
import unnamed.BuildConfig;
import unnamed.BaseActivity;
import unnamed.TeamRepository;
import unnamed.CloudFileCallbacks;
import unnamed.CloudFileScreen;
import unnamed.StoragePermissionRequester;
import unnamed.TeamFileListPresenter;
import unnamed.TeamUpUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public class FileCollectionActivity extends BaseActivity implements CloudFileScreen {

    /**
     * The active presenter, set in onCreate to either cloudPresenter or teamFilePresenter. The
     * listener lambdas read this field when they fire, so they reach the chosen presenter even
     * though they are created before it is assigned.
     */
    public CloudFileCallbacks presenter;

    /**
     * onCreate overwrites this with the Mode extra. showStashMenu and showStashSelectMenu read it
     * to choose between the team-file and cloud layouts of the stash bar.
     */
    public FileCollectionActivity.ViewMode mode = FileCollectionActivity.ViewMode.MODE_TEAMFILE_ROOT;

    @BindView(R.id.cloud_more_popup_outside)
    public View morePopupOutside;

    @BindView(R.id.history_menu_list)
    public RecyclerView menuList;

    @BindView(R.id.history_item_list_view)
    public AutoFitListGridRecyclerView itemList;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.history_progress)
    public ProgressBar progressBar;

    @BindView(R.id.history_item_refresh)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Layout-manager state captured by saveScrollState and applied by restoreScrollState. It stays
     * null until saveScrollState has run at least once.
     */
    public Parcelable scrollState;

    @BindView(R.id.history_group_select)
    public LinearLayout typeSelectMenu;

    @BindView(R.id.history_group_label)
    public TextView groupLabel;

    @BindView(R.id.history_group_arrow)
    public ImageView groupArrow;

    @BindView(R.id.history_menu_container)
    public RelativeLayout menuContainer;

    @BindView(R.id.teamfile_bottom_container)
    public LinearLayout teamFileBottomMenu;

    @BindView(R.id.teamfile_bottom_open)
    public LinearLayout teamfileOpenMenu;

    @BindView(R.id.cloud_bottom_container)
    public LinearLayout cloudBottomMenu;

    @BindView(R.id.cloud_bottom_download)
    public LinearLayout cloudDownloadMenu;

    @BindView(R.id.cloud_bottom_share)
    public LinearLayout cloudShareMenu;

    @BindView(R.id.cloud_bottom_delete)
    public LinearLayout cloudDeleteMenu;

    @BindView(R.id.teamfile_bottom_savecloud)
    public LinearLayout cloudSaveLayout;

    @BindView(R.id.stash_bottom_container)
    public LinearLayout stashBottomMenu;

    @BindView(R.id.stash_bottom_open)
    public LinearLayout stashBottomOpen;

    @BindView(R.id.stash_bottom_download)
    public LinearLayout stashDownloadMenu;

    @BindView(R.id.stash_bottom_more)
    public ImageButton stashMoreButton;

    @BindView(R.id.trash_bottom_container)
    public RelativeLayout trashBottomMenu;

    @BindView(R.id.cloud_bottom_send_menu_btn)
    public LinearLayout cloudBottomSendMenu;

    @BindView(R.id.history_item_list_empty)
    public TextView emptyView;

    @BindView(R.id.cloud_bottom_more_container)
    public LinearLayout moreSheet;

    @BindView(R.id.cloud_bottom_more_open)
    public LinearLayout moreOpenMenu;

    @BindView(R.id.cloud_bottom_more_rename)
    public LinearLayout moreRenameMenu;

    @BindView(R.id.cloud_bottom_more_copy)
    public LinearLayout moreCopyMenu;

    @BindView(R.id.cloud_bottom_more_move)
    public LinearLayout moreMoveMenu;

    @BindView(R.id.cloud_bottom_more_movein)
    public LinearLayout moreMoveInMenu;

    @BindView(R.id.bottom_more_share_external)
    public LinearLayout moreShareExternalMenu;

    /**
     * Drives moreSheet. States are compared as raw ints: 3 is BottomSheetBehavior.STATE_EXPANDED,
     * 4 is STATE_COLLAPSED and 2 is STATE_SETTLING.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    public TeamFileAdapter teamFileAdapter;

    public FileCollectionMenuAdapter menuAdapter;

    public CloudAdapter cloudAdapter;
    /**
     * Whichever of cloudAdapter or teamFileAdapter onCreate attached to itemList. Notify calls go
     * through this field so they reach the adapter actually shown.
     */
    public RecyclerView.Adapter adapter;

    public CloudFilePresenter cloudPresenter;

    public TeamFileListPresenter teamFilePresenter;

    /**
     * Repository whose team-index relay receives the launch team index in onCreate, before the
     * presenter starts.
     */
    public TeamRepository dataLoader;

    /**
     * Source of every storage-permission request made here; each subscription's Disposable goes
     * into disposables.
     */
    public StoragePermissionRequester rxPermissions;
    /**
     * Holds every permission subscription so that onDestroy can dispose of them, after which their
     * result callbacks no longer run.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Launch Intent for the cloud root. Like every factory here, it stores the mode as a
     * Serializable enum under "Mode" and the team under "TeamIndex", the keys onCreate reads back.
     */
    public static Intent createCloudRootIntent(long teamIndex, Context context) {
        Intent intent = new Intent(context, FileCollectionActivity.class);
        intent.putExtra("TeamIndex", teamIndex);
        FileCollectionActivity.ViewMode mode = FileCollectionActivity.ViewMode.MODE_CLOUD_ROOT;
        intent.putExtra("Mode", mode);
        return (intent);
    }

    /**
     * Opens the cloud view at a given folder. The folder and its parent list travel as
     * ExtraJumpFolder and ExtraJumpParents extras; onCreate itself does not read them.
     */
    public static Intent createCloudJumpIntent(long teamIndex, Context context, FileInfo folder, ArrayList<FileInfo> parents) {
        Intent intent = new Intent(context, FileCollectionActivity.class);
        intent.putExtra("TeamIndex", teamIndex);
        FileCollectionActivity.ViewMode mode = FileCollectionActivity.ViewMode.MODE_CLOUD_JUMP;
        intent.putExtra("Mode", mode);
        intent.putExtra("ExtraJumpFolder", folder);
        intent.putExtra("ExtraJumpParents", parents);
        return (intent);
    }

    /**
     * Team-file root launch. The Context parameter comes first here, while the cloud factories
     * take teamIndex first.
     */
    public static Intent createTeamFileRootIntent(Context context, long teamIndex) {
        Intent intent = new Intent(context, FileCollectionActivity.class);
        FileCollectionActivity.ViewMode mode = FileCollectionActivity.ViewMode.MODE_TEAMFILE_ROOT;
        intent.putExtra("Mode", mode);
        intent.putExtra("TeamIndex", teamIndex);
        return (intent);
    }

    /**
     * A FeedGroupInfo is stored under FeedGroup and a RoomInfo under ChatRoom. Any other object,
     * including null, adds no group extra, and the Intent still opens in MODE_TEAMFILE_JUMP.
     */
    public static Intent createTeamFileJumpIntent(Context context, long teamIndex, Object group) {
        Intent intent = new Intent(context, FileCollectionActivity.class);
        intent.putExtra("TeamIndex", teamIndex);
        FileCollectionActivity.ViewMode mode = FileCollectionActivity.ViewMode.MODE_TEAMFILE_JUMP;
        intent.putExtra("Mode", mode);
        if (group instanceof FeedGroupInfo) {
            FeedGroupInfo feedGroup = (FeedGroupInfo) group;
            intent.putExtra("FeedGroup", ((Parcelable) feedGroup));
        } else if (group instanceof RoomInfo) {
            RoomInfo chatRoom = (RoomInfo) group;
            intent.putExtra("ChatRoom", ((Parcelable) chatRoom));
        }
        return (intent);
    }

    /**
     * Same extras as the multiple-attach factory except the mode. onCreate treats
     * MODE_CLOUD_ATTACH_SINGLE like any other cloud mode and does not set foldersSelectable.
     */
    public static Intent createCloudAttachSingleIntent(long teamIndex, Context context) {
        Intent intent = new Intent(context, FileCollectionActivity.class);
        intent.putExtra("TeamIndex", teamIndex);
        FileCollectionActivity.ViewMode mode = FileCollectionActivity.ViewMode.MODE_CLOUD_ATTACH_SINGLE;
        intent.putExtra("Mode", mode);
        return (intent);
    }

    /**
     * MODE_CLOUD_ATTACH_MULTIPLE is the only mode for which onCreate sets
     * cloudAdapter.foldersSelectable to true.
     */
    public static Intent createCloudAttachMultipleIntent(long teamIndex, Context context) {
        Intent intent = new Intent(context, FileCollectionActivity.class);
        intent.putExtra("TeamIndex", teamIndex);
        FileCollectionActivity.ViewMode mode = FileCollectionActivity.ViewMode.MODE_CLOUD_ATTACH_MULTIPLE;
        intent.putExtra("Mode", mode);
        return (intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.file_collection_activity);
        // Binding fills every @BindView field; every view access below depends on it having run
        // first, including BottomSheetBehavior.from(moreSheet).
        ButterKnife.bind(this);
        this.bottomSheetBehavior = BottomSheetBehavior.from(this.moreSheet);
        this.bottomSheetBehavior.setBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                    // Starts at 4 (collapsed), so the first settling step out of the initial state
                    // counts as opening and shows the overlay.
                    private int previousState = 4;

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                    }

                    // The outside overlay follows the sheet: shown when it starts expanding, hidden when it collapses.
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // Example: collapsed (4) then settling (2) shows the overlay; expanded (3)
                        // then settling (2) hides it. Settling after any other state, such as
                        // dragging, changes nothing, and reaching expanded itself changes nothing.
                        switch (newState) {
                            case 3: {
                                break;
                            }
                            case 4: {
                                FileCollectionActivity.this.morePopupOutside.setVisibility(View.GONE);
                                break;
                            }
                            case 2: {
                                if (this.previousState == 4) {
                                    FileCollectionActivity.this.morePopupOutside.setVisibility(View.VISIBLE);
                                    break;
                                } else if (this.previousState != 3) break;
                                FileCollectionActivity.this.morePopupOutside.setVisibility(View.GONE);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        // Recorded after the switch, so the next call compares against this call's
                        // state.
                        this.previousState = newState;
                    }
                }
        );
        // Menu taps go to the presenter that is chosen further down; the lambda reads
        // this.presenter at tap time, not now.
        this.menuAdapter.listener = (item, index) -> this.presenter.onItemClick(item, index);
        this.menuList.setAdapter(this.menuAdapter);
        this.menuList.setLayoutManager(new LinearLayoutManager(this));
        this.menuList.setHasFixedSize(true);
        AutoFitListGridRecyclerView listView = this.itemList;
        // The divider is drawn only between rows, never above the first or below the last. It is
        // added to the list's requestedDecorations rather than directly to the RecyclerView.
        DividerDecoration divider = new DividerDecoration(this);
        divider.drawTop = false;
        divider.drawBetween = true;
        divider.drawBottom = false;
        listView.requestedDecorations.add(divider);
        // Every scroll delta is passed unchanged to the active presenter after the default
        // handling.
        this.itemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                FileCollectionActivity.this.presenter.onScrolled(recyclerView, dx, dy);
            }
        });
        // A missing Mode extra yields null here. Null matches none of the cloud modes, so it falls
        // into the team-file branch.
        this.mode = (FileCollectionActivity.ViewMode) this.getIntent().getSerializableExtra("Mode");
        // The four cloud modes share the cloud adapter and presenter; only MODE_TEAMFILE_ROOT,
        // MODE_TEAMFILE_JUMP or a null mode reach the else branch.
        if (this.mode == FileCollectionActivity.ViewMode.MODE_CLOUD_ROOT || this.mode == FileCollectionActivity.ViewMode.MODE_CLOUD_ATTACH_MULTIPLE || (this.mode == FileCollectionActivity.ViewMode.MODE_CLOUD_JUMP) || (this.mode == FileCollectionActivity.ViewMode.MODE_CLOUD_ATTACH_SINGLE)) {
            if (this.mode == FileCollectionActivity.ViewMode.MODE_CLOUD_ATTACH_MULTIPLE) {
                this.cloudAdapter.foldersSelectable = true;
            }
            this.cloudAdapter.onItemClickListener = (item, index) -> this.presenter.onItemClick(item, index);
            this.cloudAdapter.onItemLongClickListener = (item, index) -> this.presenter.onItemLongClick(item, index);
            this.adapter = this.cloudAdapter;
            this.itemList.setAdapter(this.adapter);
            this.presenter = this.cloudPresenter;
        } else {
            this.teamFileAdapter.itemClickListener = (item, index) -> this.presenter.onItemClick(item, index);
            // In restricted mode no long-click listener is set on team files, so this list never
            // sends onItemLongClick to the presenter.
            if (!FeatureFlags.instance.isRestrictedMode()) {
                this.teamFileAdapter.itemLongClickListener = (item, index) -> this.presenter.onItemLongClick(item, index);
            }
            this.adapter = this.teamFileAdapter;
            this.itemList.setAdapter(this.adapter);
            this.presenter = this.teamFilePresenter;
        }
        // Defaults to 0 when the extra is absent. The value goes to the repository relay first and
        // is then passed to presenter.start.
        long teamIndex = this.getIntent().getLongExtra("TeamIndex", 0);
        this.dataLoader.getTeamIndexRelay().accept(teamIndex);
        this.presenter.start(teamIndex);
        // An error message passed in the Intent is shown as the title of a dialog, and empty text
        // is skipped. The extra is removed afterwards, even when empty, so later reads of this
        // Intent no longer see it.
        if (this.getIntent().hasExtra("ExtraErrorMessage")) {
            String errorMessage = this.getIntent().getStringExtra("ExtraErrorMessage");
            if (!TextUtils.isEmpty(errorMessage)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.title = errorMessage;
                builder.show();
            }
            this.getIntent().removeExtra("ExtraErrorMessage");
        }
        // Pull-to-refresh calls onRefresh, which asks the presenter to reload.
        this.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, then pending permission subscriptions are cleared, and only
        // then does the framework tear the activity down.
        this.presenter.onDestroy();
        this.disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The presenter decides whether back closes the screen; on false nothing happens here. On
        // true the activity finishes, and a launch that carried ExtraActivity then also starts
        // MainViewActivity.
        if (this.presenter.handleBackPressed()) {
            super.onBackPressed();
            if (this.getIntent().hasExtra("ExtraActivity")) {
                Intent intent = new Intent(this, MainViewActivity.class);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the explorer launched with request code 82, reaches the
        // presenter after the superclass has seen it.
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The select action is hidden on every pass, and the presenter may then change items for
        // its current state.
        if (menu.findItem(R.id.action_select) != null) {
            menu.findItem(R.id.action_select).setVisible(false);
        }
        this.presenter.onPrepareOptionsMenu(menu);
        return (super.onPrepareOptionsMenu(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The presenter always sees the item. The return value comes from the superclass, not from
        // the presenter.
        this.presenter.onOptionsItemSelected(item);
        return (super.onOptionsItemSelected(item));
    }

    @OnClick
    public void onClickMore() {
        // Toggles the sheet. Collapsed (4) makes it visible and expands it, and expanded (3) hides
        // it. While it is dragging or settling, a tap does nothing.
        int state = this.bottomSheetBehavior.getState();
        if (state != 4) {
            if (state == 3) {
                this.hideMoreSheet();
            }
        } else {
            this.moreSheet.setVisibility(View.VISIBLE);
            this.bottomSheetBehavior.setState(3);
        }
    }

    // A tap on the overlay outside the more sheet closes the sheet.
    public void onClickBottomSheetOutside() {
        this.hideMoreSheet();
    }

    // A tap outside the group menu closes the menu.
    public void onClickMenuOutside() {
        this.hideMenu();
    }

    public void onRefresh() {
        // Passes cloudAdapter.currentFolder to the active presenter; the same field is used
        // whichever adapter is shown.
        this.presenter.onRefresh(this.cloudAdapter.currentFolder);
    }

    @Override
    public void setGroupLabel(String name) {
        this.groupLabel.setText(name);
    }

    @Override
    public void setToolbarTitle(int res, String subTitle) {
        // Installs the toolbar as the action bar on each call, then sets the title, the subtitle
        // and the back icon.
        this.setSupportActionBar(this.toolbar);
        this.toolbar.setTitle(res);
        this.toolbar.setSubtitle(subTitle);
        this.toolbar.setNavigationIcon(R.drawable.ic_titlebar_back);
        // In select mode the back arrow clears the selection and redraws the list instead of
        // leaving; otherwise it finishes the activity.
        toolbar.setNavigationOnClickListener(v -> {
            if (presenter.isSelectMode()) {
                presenter.clearSelection();
                adapter.notifyDataSetChanged();
            } else
                finish();
        });
    }

    @Override
    public void setToolbarTitleRes(int res) {
        this.toolbar.setTitle(res);
    }

    @Override
    public void setToolbarSubtitle(String subTitle) {
        this.toolbar.setSubtitle(subTitle);
    }

    @Override
    public void updateSelectedTitle(int size, String typeString) {
        // The count and typeString fill the two format arguments of selected_num, for example 3
        // for three chosen items. The subtitle is blanked so only the count line shows.
        String title = String.format(this.getString(R.string.selected_num), new Object[]{Integer.valueOf(size), typeString});
        this.toolbar.setTitle(title);
        this.toolbar.setSubtitle("");
    }

    @Override
    public void setRefreshing(boolean enabled) {
        this.refreshLayout.setRefreshing(enabled);
    }

    @Override
    public void setTypeSelectEnabled(boolean enabled) {
        // Disabled means unclickable and half transparent (alpha 0.5); enabled restores full
        // opacity.
        this.typeSelectMenu.setClickable(enabled);
        if (enabled)
            this.typeSelectMenu.setAlpha(1f);
        else this.typeSelectMenu.setAlpha(0.5f);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        this.refreshLayout.setEnabled(enabled);
    }

    @Override
    public boolean isRefreshing() {
        return this.refreshLayout.isRefreshing();
    }

    @Override
    public boolean isMenuShowing() {
        // Whether the menu is open is read from the container's visibility, the same flag
        // toggleMenu checks.
        return this.menuContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideMenu() {
        // Closing also turns the arrow back to 0 degrees, undoing the 180-degree turn that
        // toggleMenu applies on open.
        this.menuContainer.setVisibility(View.GONE);
        this.groupArrow.setRotation(0f);
    }

    @Override
    public void toggleMenu() {
        // Only GONE counts as closed. An INVISIBLE container goes to the else branch and stays
        // hidden instead of opening.
        if (this.menuContainer.getVisibility() == View.GONE) {
            this.menuContainer.setVisibility(View.VISIBLE);
            this.groupArrow.setRotation(180f);
        } else {
            this.hideMenu();
        }
    }

    @Override
    public void inflateMenu(int res, Menu menu) {
        this.getMenuInflater().inflate(res, menu);
    }

    @Override
    public void notifyMenuChanged() {
        // After the menu rows reload, the list jumps back to its first entry.
        this.menuAdapter.notifyDataSetChanged();
        menuList.scrollToPosition(0);
    }

    @Override
    public void notifyListChanged() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showTeamFileMenu() {
        // In restricted mode the team-file bar keeps its current visibility. The open entry shows
        // and the cloud bar hides either way.
        if(!FeatureFlags.instance.isRestrictedMode()) {
            this.teamFileBottomMenu.setVisibility(View.VISIBLE);
        }
        this.teamfileOpenMenu.setVisibility(View.VISIBLE);
        this.cloudBottomMenu.setVisibility(View.GONE);
        // When external sharing is disabled, this entry is left as it was rather than hidden, so
        // its state comes from an earlier call; the same holds in the other show methods that test
        // this flag.
        if (!BuildConfig.disableExternalShare) {
            this.moreShareExternalMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTeamFileOpenMenu() {
        // Same as showTeamFileMenu, except the open entry is hidden.
        if(!FeatureFlags.instance.isRestrictedMode()) {
            this.teamFileBottomMenu.setVisibility(View.VISIBLE);
        }
        this.teamfileOpenMenu.setVisibility(View.GONE);
        this.cloudBottomMenu.setVisibility(View.GONE);
        if (!BuildConfig.disableExternalShare) {
            this.moreShareExternalMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTeamFileBottomMenu() {
        // Shows the team-file bar without the restricted-mode check that the two methods above
        // apply.
        this.teamFileBottomMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCloudDownloadMenu() {
        // The full cloud layout: all three bar actions, plus open, rename, copy and move in the
        // more sheet; move-in stays hidden.
        this.teamFileBottomMenu.setVisibility(View.GONE);
        this.cloudBottomMenu.setVisibility(View.VISIBLE);
        this.cloudDownloadMenu.setVisibility(View.VISIBLE);
        this.cloudShareMenu.setVisibility(View.VISIBLE);
        this.cloudDeleteMenu.setVisibility(View.VISIBLE);
        this.stashBottomMenu.setVisibility(View.GONE);
        this.trashBottomMenu.setVisibility(View.GONE);
        this.moreSheet.setVisibility(View.VISIBLE);
        this.moreOpenMenu.setVisibility(View.VISIBLE);
        this.moreRenameMenu.setVisibility(View.VISIBLE);
        this.moreCopyMenu.setVisibility(View.VISIBLE);
        this.moreMoveMenu.setVisibility(View.VISIBLE);
        this.moreMoveInMenu.setVisibility(View.GONE);
        if (!BuildConfig.disableExternalShare) {
            this.moreShareExternalMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCloudSelectMenu() {
        // Only delete on the bar, and only copy and move in the sheet; external share is hidden
        // outright. showCloudMenuWithCopy sets exactly the same visibilities.
        this.teamFileBottomMenu.setVisibility(View.GONE);
        this.cloudBottomMenu.setVisibility(View.VISIBLE);
        this.cloudDownloadMenu.setVisibility(View.GONE);
        this.cloudShareMenu.setVisibility(View.GONE);
        this.cloudDeleteMenu.setVisibility(View.VISIBLE);
        this.stashBottomMenu.setVisibility(View.GONE);
        this.trashBottomMenu.setVisibility(View.GONE);
        this.moreSheet.setVisibility(View.VISIBLE);
        this.moreOpenMenu.setVisibility(View.GONE);
        this.moreRenameMenu.setVisibility(View.GONE);
        this.moreCopyMenu.setVisibility(View.VISIBLE);
        this.moreMoveMenu.setVisibility(View.VISIBLE);
        this.moreMoveInMenu.setVisibility(View.GONE);
        this.moreShareExternalMenu.setVisibility(View.GONE);
    }

    @Override
    public void showStashMenu() {
        // hideStashDownload can only hide the download entry here; nothing in this method shows it
        // again.
        this.teamFileBottomMenu.setVisibility(View.GONE);
        this.cloudBottomMenu.setVisibility(View.GONE);
        this.stashBottomMenu.setVisibility(View.VISIBLE);
        if (BuildConfig.hideStashDownload) {
            this.stashDownloadMenu.setVisibility(View.GONE);
        }
        if (!BuildConfig.disableExternalShare) {
            this.moreShareExternalMenu.setVisibility(View.VISIBLE);
        }
        // Team-file modes use a plain stash bar with an open button and no more sheet. Cloud modes
        // use the more button and sheet, showing only open and move.
        if (this.mode == FileCollectionActivity.ViewMode.MODE_TEAMFILE_ROOT || this.mode == FileCollectionActivity.ViewMode.MODE_TEAMFILE_JUMP) {
            this.moreSheet.setVisibility(View.GONE);
            this.stashMoreButton.setVisibility(View.GONE);
            this.stashBottomOpen.setVisibility(View.VISIBLE);
        } else {
            this.moreSheet.setVisibility(View.VISIBLE);
            this.stashMoreButton.setVisibility(View.VISIBLE);
            this.stashBottomOpen.setVisibility(View.GONE);
            this.moreOpenMenu.setVisibility(View.VISIBLE);
            this.moreRenameMenu.setVisibility(View.GONE);
            this.moreCopyMenu.setVisibility(View.GONE);
            this.moreMoveMenu.setVisibility(View.VISIBLE);
            this.moreMoveInMenu.setVisibility(View.GONE);
        }
        this.trashBottomMenu.setVisibility(View.GONE);
    }

    @Override
    public void showStashSelectMenu() {
        // Like showStashMenu, but the open button is always hidden, and in cloud modes the sheet
        // keeps only move.
        this.teamFileBottomMenu.setVisibility(View.GONE);
        this.cloudBottomMenu.setVisibility(View.GONE);
        this.stashBottomMenu.setVisibility(View.VISIBLE);
        this.stashBottomOpen.setVisibility(View.GONE);
        if (BuildConfig.hideStashDownload) {
            this.stashDownloadMenu.setVisibility(View.GONE);
        }
        if (!BuildConfig.disableExternalShare) {
            this.moreShareExternalMenu.setVisibility(View.VISIBLE);
        }
        if (this.mode == FileCollectionActivity.ViewMode.MODE_TEAMFILE_ROOT || this.mode == FileCollectionActivity.ViewMode.MODE_TEAMFILE_JUMP) {
            this.moreSheet.setVisibility(View.GONE);
            this.stashMoreButton.setVisibility(View.GONE);
        } else {
            this.moreSheet.setVisibility(View.VISIBLE);
            this.stashMoreButton.setVisibility(View.VISIBLE);
            this.moreOpenMenu.setVisibility(View.GONE);
            this.moreRenameMenu.setVisibility(View.GONE);
            this.moreCopyMenu.setVisibility(View.GONE);
            this.moreMoveMenu.setVisibility(View.VISIBLE);
            this.moreMoveInMenu.setVisibility(View.GONE);
        }
        this.trashBottomMenu.setVisibility(View.GONE);
    }

    @Override
    public void showTrashMenu() {
        // Only the trash bar stays among the bottom bars. The send menu and the more sheet are not
        // touched. showTrashSelectMenu sets the same visibilities.
        this.teamFileBottomMenu.setVisibility(View.GONE);
        this.cloudBottomMenu.setVisibility(View.GONE);
        this.stashBottomMenu.setVisibility(View.GONE);
        this.trashBottomMenu.setVisibility(View.VISIBLE);
        this.moreShareExternalMenu.setVisibility(View.GONE);
    }

    @Override
    public void showTrashSelectMenu() {
        this.teamFileBottomMenu.setVisibility(View.GONE);
        this.cloudBottomMenu.setVisibility(View.GONE);
        this.stashBottomMenu.setVisibility(View.GONE);
        this.trashBottomMenu.setVisibility(View.VISIBLE);
        this.moreShareExternalMenu.setVisibility(View.GONE);
    }

    @Override
    public void showCloudCopyMenu() {
        // Matches showCloudDownloadMenu, except that open and rename are hidden in the sheet.
        this.teamFileBottomMenu.setVisibility(View.GONE);
        this.cloudBottomMenu.setVisibility(View.VISIBLE);
        this.cloudDownloadMenu.setVisibility(View.VISIBLE);
        this.cloudShareMenu.setVisibility(View.VISIBLE);
        this.cloudDeleteMenu.setVisibility(View.VISIBLE);
        this.stashBottomMenu.setVisibility(View.GONE);
        this.trashBottomMenu.setVisibility(View.GONE);
        this.moreSheet.setVisibility(View.VISIBLE);
        this.moreOpenMenu.setVisibility(View.GONE);
        this.moreRenameMenu.setVisibility(View.GONE);
        this.moreCopyMenu.setVisibility(View.VISIBLE);
        this.moreMoveMenu.setVisibility(View.VISIBLE);
        this.moreMoveInMenu.setVisibility(View.GONE);
        if (!BuildConfig.disableExternalShare) {
            this.moreShareExternalMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCloudMenuWithRename() {
        // The select layout plus the rename entry in the sheet.
        this.teamFileBottomMenu.setVisibility(View.GONE);
        this.cloudBottomMenu.setVisibility(View.VISIBLE);
        this.cloudDownloadMenu.setVisibility(View.GONE);
        this.cloudShareMenu.setVisibility(View.GONE);
        this.cloudDeleteMenu.setVisibility(View.VISIBLE);
        this.stashBottomMenu.setVisibility(View.GONE);
        this.trashBottomMenu.setVisibility(View.GONE);
        this.moreSheet.setVisibility(View.VISIBLE);
        this.moreOpenMenu.setVisibility(View.GONE);
        this.moreRenameMenu.setVisibility(View.VISIBLE);
        this.moreCopyMenu.setVisibility(View.VISIBLE);
        this.moreMoveMenu.setVisibility(View.VISIBLE);
        this.moreMoveInMenu.setVisibility(View.GONE);
        this.moreShareExternalMenu.setVisibility(View.GONE);
    }

    @Override
    public void showCloudMenuWithCopy() {
        this.teamFileBottomMenu.setVisibility(View.GONE);
        this.cloudBottomMenu.setVisibility(View.VISIBLE);
        this.cloudDownloadMenu.setVisibility(View.GONE);
        this.cloudShareMenu.setVisibility(View.GONE);
        this.cloudDeleteMenu.setVisibility(View.VISIBLE);
        this.stashBottomMenu.setVisibility(View.GONE);
        this.trashBottomMenu.setVisibility(View.GONE);
        this.moreSheet.setVisibility(View.VISIBLE);
        this.moreOpenMenu.setVisibility(View.GONE);
        this.moreRenameMenu.setVisibility(View.GONE);
        this.moreCopyMenu.setVisibility(View.VISIBLE);
        this.moreMoveMenu.setVisibility(View.VISIBLE);
        this.moreMoveInMenu.setVisibility(View.GONE);
        this.moreShareExternalMenu.setVisibility(View.GONE);
    }

    @Override
    public void showCloudSendMenu() {
        // Only shows the send menu; hideAllBottomMenus is what hides it again.
        this.cloudBottomSendMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCloudSaveLayout() {
        this.cloudSaveLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView(int resId) {
        // Text comes from the resource id, for example a message chosen by the presenter for the
        // current folder or category.
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyView.setText(resId);
    }

    @Override
    public void hideEmptyView() {
        this.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void downloadCloudFiles(List<FileInfo> files, long teamIndex) {
        // Asks for storage permission first and downloads only in the callback. A failed request
        // is printed to the log and not reported to the user.
        Disposable disposable = this.rxPermissions.requestStoragePermission(this).subscribe(
                (granted) -> this.onCloudDownloadResult(files, teamIndex, granted),
                Throwable::printStackTrace
        );
        this.disposables.add(disposable);
    }

    public void onCloudDownloadResult(List files, long teamIndex, Boolean granted) throws Exception {
        if (granted.booleanValue()) {
            // A new ArrayList is built because createMultiFileIntent takes an ArrayList, and the
            // incoming List may be any type. The service starts before the selection is cleared
            // and the list redrawn.
            List filesCopy = new ArrayList(files);
            Intent intent = FileDownloadService.createMultiFileIntent(this, ((ArrayList) filesCopy), teamIndex);
            this.startService(intent);
            this.presenter.clearSelection();
            this.adapter.notifyDataSetChanged();
        } else {
            // On denial nothing downloads and the selection stays as it was.
            ColorUtils.showPermissionDenied(this);
        }
    }

    @Override
    public void startServiceIntent(Intent intent) {
        this.startService(intent);
    }

    @Override
    public void startIntent(Intent intent) {
        this.startActivity(intent);
    }

    @Override
    public void startIntentForResult(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public void saveScrollState() {
        // Saves the current position, then jumps to the top. restoreScrollState puts back the last
        // saved position, so the two calls are meant to be used in pairs.
        this.scrollState = this.itemList.getLayoutManager().onSaveInstanceState();
        this.itemList.scrollToPosition(0);
    }

    @Override
    public void restoreScrollState() {
        this.itemList.getLayoutManager().onRestoreInstanceState(this.scrollState);
    }

    @Override
    public void downloadTeamFilesWithPermission(long teamIndex, List<FileInfo> files) {
        // Errors from this permission request go to RxJava's missing-handler consumer, which
        // passes them to RxJavaPlugins.onError instead of printing them as the cloud variant does.
        Disposable disposable = this.rxPermissions.requestStoragePermission(this).subscribe(
                (granted) -> this.onTeamFileDownloadResult(teamIndex, files, granted),
                Functions.ON_ERROR_MISSING
        );
        this.disposables.add(disposable);
    }

    public void onTeamFileDownloadResult(long teamIndex, List files, Boolean permissionGranted) throws Exception {
        if (permissionGranted.booleanValue()) {
            // Only a grant starts the downloads; a denial shows the permission message and leaves
            // the selection untouched.
            this.downloadTeamFiles(teamIndex, files);
        } else {
            ColorUtils.showPermissionDenied(this);
        }
    }

    @Override
    public void checkStoragePermission() {
        // A grant here leads to requestExplorerPermission, which asks again. The explorer opens
        // only when that second request is also granted.
        Disposable disposable = this.rxPermissions.requestStoragePermission(this).subscribe(this::onStoragePermissionResult, Throwable::printStackTrace);
        this.disposables.add(disposable);
    }

    public void onStoragePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            this.requestExplorerPermission();
        } else ColorUtils.showPermissionDenied(this);
    }

    public final void requestExplorerPermission() {
        Disposable disposable = this.rxPermissions.requestStoragePermission(this).subscribe(this::onExplorerPermissionResult, Throwable::printStackTrace);
        this.disposables.add(disposable);
    }

    public void onExplorerPermissionResult(Boolean granted) throws Exception {
        // A denial at this second step shows no message, unlike onStoragePermissionResult.
        if (granted) {
            // Random key below 32767 for this explorer launch
            FileExploreLauncherActivity.Companion.setRequestCode(Random.Default.nextInt(32767));
            // The request code and multi-select mode are set on the explorer's companion before
            // launch, since the Intent itself carries no extras. The result comes back under
            // request code 82 and reaches the presenter through onActivityResult.
            FileExploreLauncherActivity.Companion.setExploreMode(FileExploreLauncherActivity.ExploreMode.MULTI_SELECT);
            this.startActivityForResult(new Intent(this, FileExploreLauncherActivity.class), 82);
        }
    }

    @Override
    public void startActivityForResultSafe(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts one FileDownloadService per file through the application context, each with its own
     * FileInfo and the team index. An empty list starts nothing but still logs the save event and
     * clears the selection.
     */
    public final void downloadTeamFiles(long teamIndex, List<FileInfo> files) {
        TeamUpUtils.trackSaveToLocalEvent();

        for (FileInfo info : files) {
            Intent intent = new Intent(TeamUPApplication.instance.appContext, FileDownloadService.class);
            intent.putExtra("FileInfo", info);
            intent.putExtra("TeamIndex", teamIndex);
            TeamUPApplication.instance.appContext.startService(intent);
        }
        this.presenter.clearSelection();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(NetworkErrorType type) {
        // Any type other than NETWORK_NOT_CONNECTED gets the generic error text.
        if (type == NetworkErrorType.NETWORK_NOT_CONNECTED) {
            SnackbarUtils.makeSnackbarRes(this, R.string.network_no_connected_error, Snackbar.LENGTH_SHORT).show();
        } else {
            SnackbarUtils.makeSnackbarRes(this, R.string.occur_error, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNetworkDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.network_no_connected_error);
        // Dismissing the dialog in any way finishes the activity, so the screen cannot be used
        // without a connection.
        builder.dialog.setOnDismissListener(dialog -> {
            finish();
        });
        builder.show();
    }

    @Override
    public void showToastMessage(String msg) {
        SnackbarUtils.makeSnackbarText(this, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showToastRes(int resId) {
        SnackbarUtils.makeSnackbarRes(this, resId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showAlert(String titleRes, String contentStr, String bRes, View.OnClickListener bListener, String cRes, View.OnClickListener cListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        // Every part is optional: a null title or content is skipped, and a button appears only
        // when its text is non-null. Its listener is attached only together with that text.
        if (titleRes != null) {
            builder.title = titleRes;
        }

        if (contentStr != null) {
            builder.content = contentStr;
        }

        if (bRes != null) {
            builder.positiveText = bRes;
            builder.positiveListener = bListener;
        }

        if (cRes != null) {
            builder.negativeText = cRes;
            builder.negativeListener = cListener;
        }

        builder.show();
    }

    @Override
    public void showConfirmDialog(View.OnClickListener listener, String title, String content) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.title = title;
        builder.content = content;
        // Confirm runs the caller's listener; cancel has a null listener.
        builder.setPositiveButton(R.string.dialog_confirm, listener);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }

    @Override
    public void showRenameDialog(View.OnClickListener listener, String oldName) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.rename_file);
        builder.setPositiveButton(R.string.dialog_confirm, listener);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        // The dialog has an input field that starts with oldName, and confirm runs the caller's
        // listener.
        builder.inputEnabled = true;
        builder.inputText = oldName;
        builder.show();
    }

    @Override
    public void showCreateFolderDialog(View.OnClickListener listener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.create_new_folder);
        builder.setPositiveButton(R.string.dialog_confirm, listener);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setInput(null);
        builder.show();
    }

    public void hideMoreSheet() {
        this.moreSheet.setVisibility(View.GONE);
        // The view hides at once, but the collapse to state 4 is posted to run later on the UI
        // thread. The resulting state change then hides the outside overlay through the sheet
        // callback.
        this.moreSheet.post(() -> {
            this.bottomSheetBehavior.setState(4);
        });
    }

    @Override
    public void hideAllBottomMenus() {
        // Collapses the more sheet and hides every bottom bar, including the send menu.
        this.hideMoreSheet();
        this.cloudBottomSendMenu.setVisibility(View.GONE);
        this.teamFileBottomMenu.setVisibility(View.GONE);
        this.stashBottomMenu.setVisibility(View.GONE);
        this.trashBottomMenu.setVisibility(View.GONE);
        this.cloudBottomMenu.setVisibility(View.GONE);
    }

    @Override
    public void showDownloadWarning(Function0<Unit> agreeCallback) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(R.string.download_warning);
        // Agree runs the Kotlin callback; disagree has a null listener.
        builder.setPositiveButton(R.string.agree, v -> agreeCallback.invoke());
        builder.setNegativeButton(R.string.disagree, null);
        builder.show();
    }

    @Override
    public void openSearch(Long teamIndex, String teamName, boolean isFilesTab) {
        // Category 1 for the files tab, 2 otherwise, widened to long so the search screen receives
        // long extras. Example: isFilesTab false puts 2L under arg_initial_category.
        byte category;
        if (isFilesTab) {
            category = 1;
        } else {
            category = 2;
        }

        // Unboxing the Long throws NullPointerException when teamIndex is null.
        long teamIndexValue = teamIndex;
        long categoryValue = category;
        Intent intent = new Intent(this, SearchFileActivity.class);
        intent.putExtra("arg_initial_team_name", teamName);
        intent.putExtra("arg_initial_team_index", teamIndexValue);
        intent.putExtra("arg_initial_category", categoryValue);
        this.startActivity(intent);
    }

    @Override
    public void openPreparingFile(long teamIndex, ArrayList<FileInfo> files) {
        Intent intent = PreparingOpenFileActivity.createShareIntent(this, teamIndex, files);
        this.startActivity(intent);
    }

    @Override
    public void finishWithResult(Intent data) {
        // Returns RESULT_OK with the given data to the caller, then closes the screen.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void showGridMode() {
        // Invalidating the options menu makes onPrepareOptionsMenu run again, so the presenter can
        // update items for the new display mode.
        this.invalidateOptionsMenu();
        this.itemList.setDisplayMode(AutoFitListGridRecyclerView.DisplayMode.GIRD);
    }

    @Override
    public void showListMode() {
        this.invalidateOptionsMenu();
        this.itemList.setDisplayMode(AutoFitListGridRecyclerView.DisplayMode.LIST);
    }

    @Override
    public void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Carried through Intents as a Serializable extra. In onCreate the four MODE_CLOUD values
     * select the cloud adapter and presenter, and the two MODE_TEAMFILE values select the
     * team-file ones.
     */
    public static enum ViewMode {
        MODE_TEAMFILE_ROOT,
        MODE_TEAMFILE_JUMP,
        MODE_CLOUD_ROOT,
        MODE_CLOUD_JUMP,
        MODE_CLOUD_ATTACH_MULTIPLE,
        MODE_CLOUD_ATTACH_SINGLE;


    }
}
