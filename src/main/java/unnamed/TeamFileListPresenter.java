/*
 * Drives a screen for browsing a team's shared files in up to three sections: the board (feed
 * groups), the chat rooms, and a flat team file list, with drill-down from a group or room into
 * its files. Screen events arrive through the CloudFileCallbacks methods. These start RxJava
 * requests on the repositories and, back on the main thread, fill the TeamFileAdapter and tell the
 * view to redraw. The adapter's mode steers menus, clicks, back presses and paging: 0 and 1 are
 * treated as lists that never page, 2 as the team file list, 3 as a feed group's files and 4 as a
 * room's files. Paging state (loadedCount, totalCount, endReached, loading) is shared by the
 * first-page loaders and the scroll handler, start must run first, and onDestroy disposes the
 * subscriptions held in disposables.
 */
package unnamed;

import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.FileList;
import com.peltavex.teamup.data.model.Files;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.SimpleUserInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;
import com.peltavex.teamup.ui.filecollection.adapter.FileCollectionMenuAdapter;
import com.peltavex.teamup.ui.filecollection.adapter.TeamFileAdapter;
import com.peltavex.teamup.ui.filecollection.filter.FileCollectionFilterActivity;
import com.peltavex.teamup.ui.image.ImageDetailViewActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class TeamFileListPresenter implements CloudFileCallbacks {
    /**
     * The screen itself. The constructor casts the Context to CloudFileScreen, so the Context
     * passed in must implement that interface, and every UI update goes through this field.
     */
    public CloudFileScreen view;
    public TeamUpApiClient fileRepository = TeamUpApiClient.instance;
    public FileCollectionMenuAdapter menuAdapter;
    public TeamFileAdapter teamFileAdapter;
    /**
     * Holds subscriptions for the longer requests. loadRoomList clears it before subscribing, and
     * onDestroy disposes it.
     */
    public CompositeDisposable disposables;
    public TeamRepository usageRepository;
    /**
     * Filter and sort state sent with file requests and passed on to the detail screen. fileType
     * and owner come from the filter screen's result, while filterKey and sortOrder are re-read
     * from AppSettings in start and after filtering.
     */
    public String fileType = "";
    public int owner = 0;
    public String filterKey = "";
    public int sortOrder = 1;

    /**
     * True from showLoading until hideLoading. While it is set, clicks on groups and rooms, the
     * section menu, the list/grid toggle and scroll paging are ignored.
     */
    public boolean loading;
    /**
     * Set when a page comes back with no files, which stops onScrolled from requesting more; each
     * first-page load resets it to false.
     */
    public boolean endReached;
    public long teamId;

    /**
     * Server-reported file count at the last request. When a later response reports a larger
     * count, the difference is added to loadedCount so that the offset moves past the new entries.
     */
    public long totalCount = 0;
    /**
     * Offset for the next page request, normally the number of files loaded so far: 100 after a
     * first page of 100 files, and 140 after a next page of 40.
     */
    public long loadedCount = 0;
    public AppSettings prefs = AppSettings.instance;
    /**
     * Room whose files are shown. It is set only once its first page has been shown, and it is
     * read by paging, filtering, save-to-cloud, the subtitle and the detail screen.
     */
    public RoomInfo room;
    /**
     * feedGroup is the group whose files are shown, set once its first page has been shown.
     * initialFeedGroup, together with initialRoom, decides what jump mode opens first.
     */
    public FeedGroupInfo feedGroup, initialFeedGroup;
    public Context context;

    public DatabaseHelper accountRepository;

    /**
     * Page size for the first page of every file list and for team and room paging; board paging
     * in loadBoardFiles passes its own count.
     */
    private static final int FILE_REQUEST_COUNT = 100;
    public RoomMemberLoader roomFilesUseCase;
    public RoomNameLoader feedFilesUseCase;
    public RoomRepository fileUseCase;
    public TeamUserNamesUseCase roomInfoUseCase;
    public RoomInfo initialRoom;
    public CloudFileCopier saveToDriveUseCase;
    /**
     * Through isJumpMode, decides whether start opens the initial group or room and whether the
     * last section is saved.
     */
    public FileCollectionActivity.ViewMode mode;
    /**
     * Remembers that the user chose grid layout, so loaders that first switch to list view can
     * switch back afterwards.
     */
    public boolean showGrid;
    public TeamUserRepository fileFetcher;

    /**
     * Handles a room page fetched during scrolling. If the room's file count grew since the last
     * request, it moves the offset and fetches again, handing that page to onRoomFilesLoaded.
     * Otherwise it resolves owner details for the page and appends it to the adapter.
     */
    public void onRoomFilesPage(Files roomFiles) throws Exception {
        long newTotal = roomFiles.count;
        long previousTotal = this.totalCount;
        // Example: totalCount 250, loadedCount 200 and a response count of 253 make loadedCount
        // 203 and totalCount 253, and the page at offset 203 is requested. That second response is
        // not checked for further growth.
        if (newTotal > previousTotal) {
            loadedCount += newTotal - previousTotal;
            this.totalCount = newTotal;
            Disposable pageSubscription = fileRepository
                    .getRoomFilesPaged(room.roomId, FILE_REQUEST_COUNT, loadedCount, fileType, owner, filterKey, sortOrder)
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(this::onRoomFilesLoaded, e -> {
                        e.printStackTrace();
                        hideLoading();
                        view.showToast(R.string.temporarily_fail_to_request);
                    });
            disposables.add(pageSubscription);
        } else {
            // Same count as before: owners are resolved and the page is appended as it is.
            fetchFileDetails(room.teamId, roomFiles.files)
                    .map(ArrayList::new)
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(fileList -> {
                        // The offset grows by the number of files actually resolved, and an empty
                        // page marks the end of the list.
                        loadedCount += fileList.size();
                        if (fileList.isEmpty()) {
                            endReached = true;
                        }
                        teamFileAdapter.addFiles(new ArrayList(fileList));
                        view.notifyDataChanged();
                        hideLoading();
                    }, e -> {
                        e.printStackTrace();
                        hideLoading();
                        view.showToast(R.string.temporarily_fail_to_request);
                    });

        }
    }

    /**
     * When the page becomes visible and nothing is loading or selected, switches the menu adapter
     * to view type 1 and restores the default toolbar. During selection the selection bar is left
     * as it is.
     */
    @Override
    public void onPageShown() {
        if (loading) {
            return;
        }
        if (!teamFileAdapter.selectionEnabled) {
            menuAdapter.viewType = 1;
            view.updateMenu();
            view.showDefaultBar();
        }
    }

    /**
     * Stores the last opened section (0 board, 1 chat, 2 team files) so start can reopen
     * it. Only "ltfltype" is read back here.
     */
    public final void saveLastLocation(long teamId, int type) {
        AppSettings prefs = this.prefs;
        prefs.editor.putLong("ltflteam", teamId);
        prefs.editor.putInt("ltfltype", type);
        // Both values go through one editor and are committed together by this single apply.
        prefs.editor.apply();
    }

    /**
     * Rebuilds the toolbar menu from the adapter's mode and selection state. The list screens
     * (modes 0 and 1) get the history title and a menu without layout toggles. The file screens
     * (modes 2 to 4) show either the selection title with count and total size, or the history
     * title, a subtitle and the grid/list toggle. A restricted team then loses the select and grid
     * actions, whichever branch ran.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        int mode = teamFileAdapter.mode;
        // BuildConfig picks which of two menu resources is inflated, and the branch below hides a
        // different set of items for each one.
        int menuRes = BuildConfig.useNewHistoryMenu ? R.menu.menu_history_file : R.menu.menu_history_file_legacy;
        switch (mode) {
            case 0:
            case 1:
                menu.clear();
                view.setTitleRes(R.string.history);
                view.setSubtitle("");

                view.inflateMenu(menuRes, menu);
                if (menuRes == R.menu.menu_history_file) {
                    menu.findItem(R.id.action_more).setVisible(false);
                    menu.findItem(R.id.action_grid).setVisible(false);
                    menu.findItem(R.id.action_list).setVisible(false);
                } else {
                    menu.findItem(R.id.action_grid).setVisible(false);
                    menu.findItem(R.id.action_list).setVisible(false);
                    menu.findItem(R.id.action_select).setVisible(false);
                    menu.findItem(R.id.action_filter).setVisible(false);
                }

                if (BuildConfig.hideSelectAction) {
                    menu.findItem(R.id.action_select).setVisible(false);
                }
                break;
            case 2:
            case 3:
            case 4:
                // In selection the menu is cleared and not re-inflated; the actions come from the
                // selection bar that updateSelectionMenu sets up.
                if (teamFileAdapter.selectionEnabled) {
                    int selectedCount = teamFileAdapter.getSelectedCount();
                    menu.clear();
                    long selectedFileSize = ViewUtils.getTotalSize(teamFileAdapter.getSelectedFiles());
                    view.setSelectionTitle(selectedCount, ViewUtils.formatSize(selectedFileSize));

                    updateSelectionMenu(selectedCount);

                    view.setSubtitle("");
                } else {
                    view.setTitleRes(R.string.history);
                    int adapterMode = teamFileAdapter.mode;

                    // The subtitle is the group name when the adapter is in files mode. Otherwise
                    // it is the room members' names, loaded asynchronously, and any error of that
                    // lookup goes to RxJava's global error handler.
                    if (teamFileAdapter.isFilesMode()) {
                        view.setSubtitle(feedGroup.groupName);
                    } else if (adapterMode != 2) {
                        // The attached files (mode 2) belong to no room and show no subtitle.
                        RoomInfo room = this.room;
                        roomInfoUseCase.loadUserNames(new TeamUserNamesUseCase.Param(room.teamId, room.users))
                                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                                .subscribe(name -> view.setSubtitle(name), Functions.ON_ERROR_MISSING);
                    }
                    menu.clear();
                    view.inflateMenu(menuRes, menu);
                    boolean stashFile = adapterMode == 2;
                    boolean gridMode = teamFileAdapter.gridMode;

                    // Only the toggle to the other layout is shown: the list action in grid mode,
                    // the grid action otherwise.
                    menu.findItem(R.id.action_list).setVisible(gridMode);
                    menu.findItem(R.id.action_grid).setVisible(!gridMode);
                    if (BuildConfig.hideSelectAction) {
                        menu.findItem(R.id.action_select).setVisible(false);
                    }
                    // In the team file list the select action stays visible even when the build
                    // hides it elsewhere, and only there is the storage usage action offered.
                    if (stashFile) {
                        menu.findItem(R.id.action_select).setVisible(true);
                    }

                    menu.findItem(R.id.action_check_my_usage).setVisible(stashFile);
                }
                break;
            default:
                view.setTitleRes(R.string.history);
                break;
        }

        // Items are looked up with null checks because after the selection branch has cleared the
        // menu they no longer exist.
        if (FeatureFlags.teamCheck.isRestrictedTeam()) {
            if (menu.findItem(R.id.action_select) != null) {
                menu.findItem(R.id.action_select).setVisible(false);
            }
            if (menu.findItem(R.id.action_grid) != null) {
                menu.findItem(R.id.action_grid).setVisible(false);
            }
        }
    }

    /**
     * Shows the bottom bar that matches the selection: hidden at zero, otherwise a single or multi
     * variant. The team file list (mode 2) uses the selection bar calls, while the other file
     * lists clear the options menu and use the item-menu calls.
     */
    public final void updateSelectionMenu(int selectedCount) {
        if (selectedCount == 0) {
            view.hideSelectionBar();
        } else {
            if (teamFileAdapter.mode == 2) {
                if (teamFileAdapter.getSelectedCount() == 1) {
                    view.showSingleSelection();
                } else {
                    view.showMultiSelection();
                }
            } else {
                view.clearOptionsMenu();
                view.clearOptionsMenu();

                if (teamFileAdapter.getSelectedCount() == 1) {
                    view.showSingleItemMenu();
                } else {
                    view.showMultiItemMenu();
                }
            }
        }
    }

    /**
     * Acts only on an OK result from the filter screen (request 81, opened by the filter action).
     * The new type and owner filter come from the result, the sort settings are re-read from
     * AppSettings, and the list currently shown is reloaded from offset 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 81:
                    showLoading();
                    fileType = data.getStringExtra("Type");
                    owner = data.getIntExtra("Owner", 0);
                    filterKey = prefs.getSortCriteria();
                    sortOrder = prefs.getSortReverseFlag();
                    // Mode 3 reloads the current group, mode 4 the current room, and any other
                    // mode the team file list.
                    if (teamFileAdapter.mode == 3) {
                        loadFeedGroupFiles(feedGroup);
                    } else if (teamFileAdapter.mode == 4) {
                        loadRoomFiles(room);
                    } else {
                        loadTeamFiles(teamId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isSelectMode() {
        return teamFileAdapter.selectionEnabled;
    }

    /**
     * A long press starts selection, then passes the position to onItemSelected so the pressed
     * file is toggled in. The team file list always allows this, while the group and room file
     * lists allow it only when the build does not hide the select action. Nothing happens when
     * selection is already on or the adapter is in mode 0 or 1.
     */
    @Override
    public void onItemLongClick(RecyclerView.Adapter adapter, int position) {
        boolean allowLongSelect = teamFileAdapter.mode == 2;
        if (!allowLongSelect && BuildConfig.hideSelectAction) {
            return;
        }
        if ((teamFileAdapter.mode == 2
                || teamFileAdapter.mode == 3
                || teamFileAdapter.mode == 4)
                && !teamFileAdapter.selectionEnabled) {
            enterSelectMode();
            onItemSelected(position);
        }
    }

    /**
     * Selecting the second tab reloads the room list from the in-memory cache, without a back
     * button; other tabs do nothing here.
     */
    @Override
    public void onTabSelected(int position) {
        if (position == 1) {
            loadRoomList(false, true);
        }
    }

    /**
     * Routes clicks from two adapters. In the file adapter the row's view type decides: 0 opens a
     * feed group, 1 opens a room, and 2 to 4 go to onItemSelected. In the section menu, the chosen
     * position becomes the selected section, its title is shown and its content is loaded.
     */
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position) {
        if (adapter instanceof TeamFileAdapter) {
            switch (adapter.getItemViewType(position)) {
                case 0:
                    // Ignored while loading, so a second tap cannot start another load on top of
                    // the first.
                    if (!loading) {
                        FeedGroupInfo feed = teamFileAdapter.groups.get(position);
                        TeamUpUtils.trackSharedFilesScreen(feed.teamId);
                        loadFeedGroupFiles(feed);
                    }
                    break;
                case 1:
                    if (!loading) {
                        // Room rows wrap the RoomInfo, and the file request needs the inner
                        // object.
                        RoomInfo room = teamFileAdapter.rooms.get(position).roomInfo;

                        TeamUpUtils.trackSharedFilesScreen(room.teamId);
                        loadRoomFiles(room);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    onItemSelected(position);
                    break;
                default:
                    break;
            }
        } else if (adapter instanceof FileCollectionMenuAdapter) {
            menuAdapter.selectedIndex = position;
            view.closeSubMenu();
            view.setMenuTitle(menuAdapter.items[position]);
            // Position 0 is the board and 1 the chat rooms. Any other position is the team file
            // list, which is also saved here as the last section unless in jump mode.
            switch (position) {
                case 0:
                    loadTeamRootFiles(false);
                    break;
                case 1:
                    loadRoomList(false, true);
                    break;
                default:
                    long teamId = this.teamId;
                    if (!isJumpMode()) {
                        saveLastLocation(teamId, 2);
                    }
                    loadTeamFiles(teamId);
                    break;
            }
            // Only the chat section shows a subtitle.
            if (position == 1) {
                view.setSubtitleVisible(true);
            } else {
                view.setSubtitleVisible(false);
            }
        }
    }

    /**
     * Handles a tap on a file row, or a long press passed on by onItemLongClick. In group and room
     * file lists, position 0 is a header that navigates back: to the board root with a back
     * button, or to the room list fetched fresh. Otherwise the file is toggled in the selection
     * when selection is on, or opened in the detail screen when it is off.
     */
    public final void onItemSelected(int position) {
        boolean rootFolder = (teamFileAdapter.mode == 2);
        if (!rootFolder && position == 0) {
            if (teamFileAdapter.mode == 3) {
                loadTeamRootFiles(true);
            } else if (teamFileAdapter.mode == 4) {
                loadRoomList(false, false);
            }
        } else {

            // Non-stash lists have a header row at position 0
            if (!rootFolder) {
                // Example: in a room's files, adapter position 3 maps to files index 2.
                position--;
            }
            if (teamFileAdapter.selectionEnabled) {
                // A null entry is not toggled, but the selection title and menu are still
                // refreshed.
                FileInfo file = teamFileAdapter.files.get(position);
                if (file != null) {
                    if (teamFileAdapter.selectedFiles.contains(file)) {
                        teamFileAdapter.selectedFiles.remove(file);
                    } else {
                        teamFileAdapter.selectedFiles.add(file);
                    }
                }
                // The title shows the number of selected files and their total size as formatted
                // by ViewUtils.
                long selectedFileSize = ViewUtils.getTotalSize(teamFileAdapter.getSelectedFiles());
                view.setSelectionTitle(teamFileAdapter.getSelectedCount(), ViewUtils.formatSize(selectedFileSize));
                updateSelectionMenu(teamFileAdapter.getSelectedCount());

                view.notifyDataChanged();
                view.invalidateOptionsMenu();
            } else {
                openImageDetail(teamFileAdapter.files, position);
            }
        }
    }

    /**
     * Handles the toolbar actions. Filter opens the filter screen for result 81, usage shows a
     * storage dialog, list and grid switch the layout, select enters selection, and search opens
     * search for the team.
     */
    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                // The team file list opens the filter with source STASH and no current values. The
                // other lists pass TEAM_FILE together with the current type and owner.
                if (teamFileAdapter.mode == 2) {
                    view.openForResult(FileCollectionFilterActivity.createIntent(context)
                            .putExtra("Source", FileCollectionFilterActivity.Source.STASH), 81);

                } else {
                    view.openForResult(FileCollectionFilterActivity.createIntent(context)
                            .putExtra("Source", FileCollectionFilterActivity.Source.TEAM_FILE)
                            .putExtra("Type", fileType)
                            .putExtra("Owner", owner), 81);
                }
                break;
            case R.id.action_check_my_usage:
                // Both requests run together through Single.zip and are combined by formatCapacity
                // into one dialog text. A failure of either goes to ColorUtils.logError, and then
                // no dialog is shown.
                Single<Long> realUsageSingle = fileRepository.getStorageInfo(teamId)
                        .map(StorageInfoMapper.instance);

                Single<Long> licenseSingle = usageRepository.fetchTeamLicense(teamId).map(LicenseMapper.instance);

                Disposable uploadLimitSubscription = Single.zip(realUsageSingle, licenseSingle, this::formatCapacity)
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe(capacity -> view.showConfirmDialog(null, capacity,
                                context.getString(R.string.dialog_confirm), null, null, null), ColorUtils::logError);
                disposables.add(uploadLimitSubscription);
                break;
            case R.id.action_list:
                // Layout changes are ignored during a load.
                if (loading) {
                    return;
                }
                teamFileAdapter.gridMode = false;
                view.showListMode();
                showGrid = false;
                break;
            case R.id.action_grid:
                showGridLayout();
                break;
            case R.id.action_select:
                enterSelectMode();
                break;
            case R.id.action_search:
                // The last argument is true when the board section is selected.
                view.openSearch(teamId, accountRepository.getTeamName(teamId), (menuAdapter.selectedIndex == 0));
                break;
            default:
                break;
        }
    }

    /**
     * Handles the selection bar buttons. Nothing runs without a connected network; the user gets a
     * network error instead.
     */
    @Override
    public void onClickBottomMenu(View view) {
        ConnectivityReceiver connection = ConnectivityReceiver.instance;
        if (!connection.hasConnectedNetwork()) {
            this.view.showNetworkError(NetworkErrorType.NETWORK_NOT_CONNECTED);
            return;
        }

        switch (view.getId()) {
            case R.id.stash_bottom_open:
            case R.id.teamfile_bottom_open:
                // Opens the first selected file, located by its index in the adapter's full file
                // list.
                FileInfo selectedFile = teamFileAdapter.getSelectedFiles().get(0);
                int position = teamFileAdapter.files.indexOf(selectedFile);
                openImageDetail(teamFileAdapter.files, position);
                break;
            case R.id.teamfile_bottom_download:
                // Builds that require a permission run the download through runWithPermission; the
                // Kotlin lambda returns Unit.INSTANCE to fit the function type. Both paths record
                // the save-to-local event and save the selection.
                if (BuildConfig.requirePermission) {
                    this.view.runWithPermission(() -> {
                        downloadSelected();
                        return Unit.INSTANCE;
                    });
                } else {
                    TeamUpUtils.trackSaveToLocalEvent();
                    this.view.saveFiles(teamId, teamFileAdapter.getSelectedFiles());
                }
                break;

            case R.id.teamfile_bottom_savecloud:
                TeamFileAdapter adapter = teamFileAdapter;
                ArrayList<FileInfo> files = adapter.getSelectedFiles();
                FileCopier.CopyParams copyParam;
                // The copy request names its source: the current feed group in files mode,
                // otherwise the current room. The unused slots of CopyParams are passed as null.
                if (adapter.isFilesMode()) {
                    ArrayList<FileCopier.FeedFileParam> feedParam = new ArrayList<>();
                    feedParam.add(new FileCopier.FeedFileParam(feedGroup.feedGroupId, files));
                    copyParam = new FileCopier.CopyParams(teamId, feedParam, null, null, null);
                } else {
                    ArrayList<FileCopier.RoomFileParam> roomParam = new ArrayList<>();
                    roomParam.add(new FileCopier.RoomFileParam(room.roomId, files));
                    copyParam = new FileCopier.CopyParams(teamId, null, roomParam, null, null);
                }

                showLoading();

                // Loading is hidden by onSaveComplete on success, or by the error handler, which
                // shows no message.
                saveToDriveUseCase.copyFiles(copyParam)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSaveComplete, e -> {
                            e.printStackTrace();
                            hideLoading();
                        });
                break;
            // Deletion is permanent and runs only after the user confirms; the cancel button does
            // nothing.
            case R.id.stash_bottom_delete:
                this.view.showConfirmDialog("",
                        context.getString(R.string.confirm_permanently_delete_file),
                        context.getString(R.string.delete),
                        v -> deleteSelectedFiles(v),
                        context.getString(R.string.dialog_cancel),
                        v -> {
                        });
                break;
            case R.id.bottom_more_share_external:
                ArrayList<FileInfo> targetFiles = teamFileAdapter.getSelectedFiles();
                this.view.shareFiles(teamId, targetFiles);
                break;
            default:
                break;
        }
    }

    /**
     * Disposes every subscription held in disposables; anything added afterwards is disposed at
     * once by CompositeDisposable.
     */
    @Override
    public void onDestroy() {
        disposables.dispose();
    }

    /**
     * Opens the detail screen for one file of the given list. Group and room lists pass their
     * source object with the current filter and sort. The team file list passes the team id with
     * loadedCount and marks the intent with Type 10.
     */
    public final void openImageDetail(ArrayList<FileInfo> fileList, int position) {
        Intent intent;
        if (teamFileAdapter.mode == 3) {
            intent = ImageDetailViewActivity.createFeedGroupIntent(context, feedGroup, fileList,
                    totalCount, position, fileType, owner, filterKey, sortOrder);
        } else if (teamFileAdapter.mode == 4) {
            intent = ImageDetailViewActivity.createChatFilesIntent(context, room, fileList,
                    totalCount, position, fileType, owner, filterKey, sortOrder);
        } else {
            intent = ImageDetailViewActivity.createSortedFilesIntent(context, teamId, fileList,
                    position, totalCount, loadedCount, filterKey, sortOrder, null);
            intent.putExtra("Type", 10);
        }
        view.openActivity(intent);
    }

    /**
     * Loads the next page when the last row becomes visible. Modes 0 and 1 never page, and nothing
     * happens while loading or after the end. The section is chosen by comparing the selected menu
     * title with the localized board and chat strings.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean hasScrolled = (teamFileAdapter.mode != 0
                && teamFileAdapter.mode != 1);
        if (!hasScrolled || loading || endReached) {
            return;

        }

        int totalItemCount;
        int visibleItemCount;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            // The last row index, which is the item count minus one, is what the last visible
            // position is compared with.
            totalItemCount = llm.getItemCount() - 1;
            visibleItemCount = llm.findLastVisibleItemPosition();
        } else {
            GridLayoutManager glm = (GridLayoutManager) lm;
            totalItemCount = glm.getItemCount() - 1;
            visibleItemCount = glm.findLastVisibleItemPosition();
        }
        // Example: 101 rows give a last index of 100, and paging starts once row 100 is visible. A
        // list with a single row never pages.
        if (visibleItemCount >= totalItemCount && totalItemCount > 0) {
            int selectedIndex = menuAdapter.selectedIndex;
            String title = menuAdapter.items[selectedIndex];
            if (title.equals(context.getString(R.string.board))) {
                loadBoardFiles();
            } else if (title.equals(context.getString(R.string.title_chat))) {
                showLoading();
                Disposable subscription = fileRepository.getRoomFilesPaged(room.roomId, FILE_REQUEST_COUNT, loadedCount,
                        fileType, owner, filterKey, sortOrder)
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe(this::onRoomFilesPage, e -> {
                            e.printStackTrace();
                            hideLoading();
                            view.showToast(R.string.temporarily_fail_to_request);
                        });
                disposables.add(subscription);
            } else if (!endReached && !loading) {
                showLoading();
                // The first response may be replaced by a second request through fetchNextPage.
                // countLoadedFiles then adds the page size to the offset before onFileListPage
                // shows the page.
                Disposable subscription = fileRepository.getStashFiles(teamId, FILE_REQUEST_COUNT, loadedCount,
                        filterKey, sortOrder)
                        .flatMap(this::fetchNextPage)
                        .doOnSuccess(this::countLoadedFiles)
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe(this::onFileListPage, this::onLoadError);
                disposables.add(subscription);
            }
        }

    }

    /**
     * Jump mode opens a given group or room directly and leaves the saved last section unchanged.
     */
    public final boolean isJumpMode() {
        return mode == FileCollectionActivity.ViewMode.MODE_TEAMFILE_JUMP;
    }

    /**
     * Appends a team file page, marks the end when the page is empty, and reapplies grid layout if
     * the user chose it.
     */
    public void onFileListPage(FileList fileList) throws Exception {
        teamFileAdapter.addFiles(new ArrayList(fileList.files));
        view.notifyDataChanged();
        if (fileList.files.isEmpty()) {
            endReached = true;
        }
        if (showGrid) {
            showGridLayout();
        }
        hideLoading();
    }

    /**
     * Paging error: shows a message and clears loading. endReached is left as it is, so a later
     * scroll to the end can request again.
     */
    public void onLoadError(Throwable e) throws Exception {
        String error = context.getString(R.string.temporarily_fail_to_request);
        this.view.showMessage(error);
        hideLoading();
    }

    /**
     * Entry point. Without a connected network it only shows the no-network state. Otherwise it
     * shows loading, reads the sort settings, builds the section menu, and opens either the
     * initial group or room (jump mode) or the section saved last time. It also shows the guide
     * when the build enables it.
     */
    @Override
    public void start(long teamId) {
        ConnectivityReceiver connection = ConnectivityReceiver.instance;
        if (!connection.hasConnectedNetwork()) {
            view.showNoNetwork();
            return;
        }
        showLoading();
        filterKey = prefs.getSortCriteria();
        sortOrder = prefs.getSortReverseFlag();
        view.setToolbarTitle(R.string.history, "");
        this.teamId = teamId;
        String[] items;
        // The third section, the attached-files list, exists only when the build enables it; its
        // index 2 matches the value saveLastLocation stores for it.
        if (BuildConfig.showManageFiles) {
            items = new String[]{context.getString(R.string.board), context.getString(R.string.title_chat),
                    context.getString(R.string.manage_attatched_files)};
        } else {
            items = new String[]{context.getString(R.string.board), context.getString(R.string.title_chat)};
        }
        if (isJumpMode()) {
            menuAdapter.items = items;
            menuAdapter.selectedIndex = 0;
            FeedGroupInfo initialFeedGroup = this.initialFeedGroup;
            // A given feed group takes precedence over the initial room. The room path also
            // fetches the member names for the subtitle.
            if (initialFeedGroup != null) {
                loadFeedGroupFiles(initialFeedGroup);
                view.setSubtitle(this.initialFeedGroup.groupName);
                view.setMenuTitle(menuAdapter.items[0]);
                menuAdapter.selectedIndex = 0;
                view.setSubtitleVisible(false);
            } else {
                loadRoomFiles(initialRoom);

                view.setMenuTitle(menuAdapter.items[1]);
                menuAdapter.selectedIndex = 1;
                view.setSubtitleVisible(true);
                roomInfoUseCase.loadUserNames(new TeamUserNamesUseCase.Param(this.initialRoom.teamId, this.initialRoom.users))
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe(name -> view.setSubtitle(name), Functions.ON_ERROR_MISSING);

            }
            view.updateMenu();
        } else {
            menuAdapter.items = items;
            menuAdapter.selectedIndex = 0;
            // Reads the location saved by saveLastLocation. 0 opens the board root, 2 opens the
            // team files, and any other stored value opens the room list from cache. The value is
            // also used directly as an index into items.
            int lastTeamFileType = prefs.preferences.getInt("ltfltype", 0);
            view.setMenuTitle(menuAdapter.items[lastTeamFileType]);
            menuAdapter.selectedIndex = lastTeamFileType;
            if (lastTeamFileType == 0) {
                loadTeamRootFiles(false);
                view.setSubtitleVisible(false);
            } else if (lastTeamFileType == 2) {
                loadTeamFiles(teamId);
                view.setSubtitleVisible(false);
            } else {
                loadRoomList(false, true);
                view.setSubtitleVisible(true);
            }
            view.updateMenu();
        }
        if (BuildConfig.enableGuide) {
            view.showGuide();
        }
    }

    /** Pull to refresh loads the team's files again, from the section last shown. */
    @Override
    public void onRefresh(FileInfo currentFolder) {
        // Restarts the whole screen. The sort settings are re-read and, in jump mode, the initial
        // group or room is shown again rather than the one the user browsed to.
        start(teamId);
    }

    /** A tap on the section selector opens its menu, or closes it when open. */
    @Override
    public void onClickGroupSelect() {
        if (loading) return;
        view.toggleMenu();
    }

    /**
     * Returns true only when nothing here handled the press. An open section menu is closed first,
     * then any selection is cleared. From a group's or room's files it goes up to the board root
     * or the room list. The list screens, and the team file list with no selection, return true.
     */
    @Override
    public boolean handleBackPressed() {
        if (view.isSubMenuOpen()) {
            view.closeSubMenu();
            return false;
        }

        int mode = teamFileAdapter.mode;
        switch (mode) {
            case 0:
            case 1:
                return true;

            case 2:
            case 3:
            case 4:
                if (teamFileAdapter.selectionEnabled) {
                    clearSelection();
                    view.notifyDataChanged();
                    return false;
                }
                if (mode == 2) {
                    return true;
                } else {
                    boolean feedMode = teamFileAdapter.isFilesMode();
                    if (feedMode) {
                        loadTeamRootFiles(true);
                    } else {
                        loadRoomList(false, false);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * The Context doubles as the view and must implement CloudFileScreen. The repository and
     * settings fields come from their shared instances, and the paging and filter state starts at
     * its defaults until start fills it.
     */
    public TeamFileListPresenter(Context context,
                                 TeamFileAdapter teamFileAdapter,
                                 FileCollectionMenuAdapter menuAdapter,
                                 TeamRepository usageRepository,
                                 RoomMemberLoader roomFilesUseCase,
                                 RoomNameLoader feedFilesUseCase,
                                 CloudFileCopier saveToDriveUseCase,
                                 DatabaseHelper accountRepository,
                                 FeedGroupInfo initialFeedGroup,
                                 RoomInfo initialRoom,
                                 FileCollectionActivity.ViewMode mode,
                                 TeamUserRepository fileFetcher,
                                 TeamUserNamesUseCase roomInfoUseCase,
                                 RoomRepository fileUseCase) {
        this.context = context;
        this.view = (CloudFileScreen) context;
        this.teamFileAdapter = teamFileAdapter;
        this.menuAdapter = menuAdapter;
        this.usageRepository = usageRepository;
        this.disposables = new CompositeDisposable();
        this.mode = FileCollectionActivity.ViewMode.MODE_TEAMFILE_ROOT;
        this.accountRepository = accountRepository;
        this.roomFilesUseCase = roomFilesUseCase;
        this.initialFeedGroup = initialFeedGroup;
        this.initialRoom = initialRoom;
        this.mode = mode;
        this.saveToDriveUseCase = saveToDriveUseCase;
        this.fileFetcher = fileFetcher;
        this.disposables = new CompositeDisposable();
        this.feedFilesUseCase = feedFilesUseCase;
        this.roomInfoUseCase = roomInfoUseCase;
        this.fileUseCase = fileUseCase;
    }

    /**
     * Resolves owner details for each file: one user lookup per file by its ownerId, each result
     * passed with its file through OwnerInfoMapper, all collected into one list. A null or empty
     * input gives an empty list without any request, and a failed lookup fails the whole Single.
     */
    public final Single<List<FileInfo>> fetchFileDetails(long teamId, List<FileInfo> fileList) {
        if (fileList != null && !fileList.isEmpty()) {
            return Observable.fromIterable(fileList)
                    .flatMapSingle(file ->
                            fileFetcher.getSimpleUserInfo(teamId, file.ownerId, null)
                                    .map(new OwnerInfoMapper(file))
                    )
                    .toList();
        }
        return Single.just(Collections.emptyList());
    }

    /**
     * Copies the user's name into the file's mediaKey field and returns the same file.
     */
    public static FileInfo applyUserInfo(FileInfo file, SimpleUserInfo user) throws Exception {
        file.mediaKey = user.name;
        return file;
    }

    /**
     * Loads the first page (offset 0) of a feed group's files with the current filter. It records
     * the server count and the page size as paging state, then hands off to showFeedGroupPage.
     */
    public final void loadFeedGroupFiles(FeedGroupInfo feedGroup) {
        showLoading();
        Disposable subscription = fileRepository.getFeedGroupFiles(feedGroup.feedGroupId,
                FILE_REQUEST_COUNT, 0L, fileType, filterKey, sortOrder, owner)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(fileList -> {
                    List<FileInfo> files = fileList.files;
                    totalCount = fileList.count;
                    loadedCount = files.size();

                    showFeedGroupPage(files, feedGroup);
                }, e -> {
                    hideLoading();
                    e.printStackTrace();
                    view.showToast(R.string.temporarily_fail_to_request);
                });
        disposables.add(subscription);
    }

    /**
     * Resolves owners for a group's first page and replaces the adapter's files with it. The
     * feedGroup switch and the paging and selection reset happen only on success, while doFinally
     * hides loading in either case.
     */
    public final void showFeedGroupPage(List<FileInfo> files, FeedGroupInfo feedGroup) {
        fetchFileDetails(feedGroup.teamId, files)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .map(ArrayList::new)
                .doFinally(this::hideLoading)
                .subscribe(fileInfos -> {
                    teamFileAdapter.setFiles(fileInfos);
                    view.notifyDataChanged();
                    view.hideBackButton();
                    if (fileInfos.isEmpty()) {
                        view.showEmptyMessage(R.string.empty_feed_group);
                    } else {
                        view.hideEmptyMessage();
                    }

                    if (showGrid) {
                        showGridLayout();
                    }
                    this.feedGroup = feedGroup;
                    endReached = false;
                    clearSelection();
                    view.setRefreshEnabled(true);
                }, e -> {
                    e.printStackTrace();
                    view.showToast(R.string.temporarily_fail_to_request);
                });
    }

    /**
     * Leaves selection mode: empties the selection, re-enables pull to refresh, and asks for the
     * menu and selection bar to be rebuilt. It is called after first-page loads, deletes and
     * saves.
     */
    @Override
    public void clearSelection() {
        teamFileAdapter.selectionEnabled = false;
        teamFileAdapter.selectedFiles.clear();
        view.setRefreshEnabled(true);
        view.invalidateOptionsMenu();
        view.hideSelectionBar();
    }

    /**
     * Enters selection mode. Pull to refresh stays off until clearSelection, and the menu is
     * rebuilt by onPrepareOptionsMenu.
     */
    public void enterSelectMode() {
        teamFileAdapter.selectionEnabled = true;
        view.setRefreshEnabled(false);
        view.notifyDataChanged();
        view.invalidateOptionsMenu();
    }

    /**
     * Shows the progress dialog only when it is not already showing, so overlapping loads don't
     * stack dialogs; loading is set in both cases.
     */
    public void showLoading() {
        if (!view.isProgressShowing()) {
            view.showProgressDialog();
        }
        loading = true;
    }

    /**
     * Clears loading and also stops the pull-to-refresh spinner, because refresh results arrive
     * through these same loaders.
     */
    public void hideLoading() {
        view.hideProgressDialog();
        loading = false;
        view.setSwipeRefreshing(false);
    }

    /**
     * Switches to grid layout and remembers the choice; ignored while loading.
     */
    public final void showGridLayout() {
        if (loading) {
            return;
        }
        teamFileAdapter.gridMode = true;
        view.showGridMode();
        showGrid = true;
    }

    /**
     * Loads the team's feed groups and shows them as the board list. showBack shows a back button,
     * which is used when coming up from a group's files.
     */
    public final void loadTeamRootFiles(boolean showBack) {
        showLoading();
        Disposable subscription = fileRepository.getFeedGroups(teamId)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(feedGroups -> showFeedGroupEntries(showBack, (List<FeedGroupInfo>) feedGroups), e -> {
                    hideLoading();
                    view.showToast(R.string.temporarily_fail_to_request);
                });
        disposables.add(subscription);
    }

    /**
     * Loads the first page of a room's files and passes the response to showRoomFiles.
     */
    public final void loadRoomFiles(RoomInfo room) {
        showLoading();
        Disposable subscription = fileRepository.getRoomFilesPaged(room.roomId, FILE_REQUEST_COUNT,
                0L, fileType, owner, filterKey, sortOrder)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(roomFiles -> showRoomFiles(room, (Files) roomFiles), e -> {
                    e.printStackTrace();
                    hideLoading();
                    view.showToast(R.string.temporarily_fail_to_request);
                });
        disposables.add(subscription);
    }

    /**
     * Loads the first page of the team file list. applyFirstPage runs before showLoadedFiles, and
     * errors go to onFirstPageError.
     */
    public final void loadTeamFiles(long teamId) {
        showLoading();
        Disposable subscription = fileRepository.getStashFiles(teamId, FILE_REQUEST_COUNT, 0L,
                filterKey, sortOrder)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .doOnSuccess(this::applyFirstPage)
                .subscribe(this::showLoadedFiles, this::onFirstPageError);
        disposables.add(subscription);
    }

    /**
     * Loads the team's room list, from the repository's in-memory copy when useCache is set,
     * otherwise from preLoad. The rooms are enriched first by roomFilesUseCase and then by
     * feedFilesUseCase, and onNext shows them in list layout as mode 1.
     */
    public final void loadRoomList(boolean showBack, boolean useCache) {
        RoomRepository useCase = fileUseCase;
        // preLoad is called even when the cache path replaces it below.
        Observable mergeRoomsSubscription = useCase.preLoad(teamId, useCase.userSession.getRoomListType());
        if (useCache) {
            RoomRepository cacheUseCase = fileUseCase;
            mergeRoomsSubscription = cacheUseCase.loadRoomsInMemory(teamId, cacheUseCase.userSession.getRoomListType()).toObservable();
        }
        // This also cancels in-flight page loads, deletes and usage requests; the composite stays
        // usable for the new subscription.
        disposables.clear();
        // An empty room list skips the member lookup; otherwise the team id is taken from the
        // first room.
        Disposable subscribe = (Disposable) mergeRoomsSubscription.flatMapSingle((Function<List, SingleSource>) roomList -> {
            if (!roomList.isEmpty()) {
                RoomMemberLoader.RoomListParameter param =
                        new RoomMemberLoader.RoomListParameter(((RoomInfo) roomList.get(0)).teamId, roomList);
                return roomFilesUseCase.loadRooms(param);
            }
            return Single.just(new ArrayList<>());
        }).flatMapSingle(rooms -> feedFilesUseCase.loadRoomNames(new RoomNameLoader.RoomListParam((List<RoomInfo>) rooms)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showLoading())
                .doFinally(this::hideLoading)
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onNext(Object value) {
                        List allRooms = (List) value;
                        view.showListMode();
                        teamFileAdapter.gridMode = false;
                        teamFileAdapter.mode = 1;
                        // A null emission clears the current rooms instead of replacing them.
                        if (allRooms != null) {
                            teamFileAdapter.rooms = allRooms;
                        } else {
                            teamFileAdapter.rooms.clear();
                        }
                        view.notifyDataChanged();
                        if (showBack) {
                            view.showBackButton();
                        } else {
                            view.hideBackButton();
                        }

                        if (allRooms.isEmpty()) {
                            view.showEmptyMessage(R.string.no_room);
                        } else {
                            view.hideEmptyMessage();
                        }
                    }

                    // On error a toast is shown. doFinally still clears loading, but the selection
                    // is not cleared and the section is not saved.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showToast(R.string.temporarily_fail_to_request);
                    }

                    // Only a completed load resets paging and selection and saves the room list as
                    // the last section (outside jump mode).
                    @Override
                    public void onComplete() {
                        endReached = false;
                        clearSelection();
                        view.setRefreshEnabled(true);
                        if (!isJumpMode()) {
                            saveLastLocation(teamId, 1);
                        }
                    }
                });
        disposables.add(subscribe);
    }

    /**
     * Shows feed groups as the board list. It sorts a copy with FileNameComparator, switches to
     * list layout, resets paging and selection, and saves the board as the last section outside
     * jump mode.
     */
    public void showFeedGroupEntries(boolean show, List<FeedGroupInfo> feedGroups) throws Exception {
        ArrayList<FeedGroupInfo> entrySorted = new ArrayList<>(feedGroups);
        Collections.sort(entrySorted, new FileNameComparator());
        view.showListMode();
        teamFileAdapter.gridMode = false;
        teamFileAdapter.setGroups(entrySorted);
        view.notifyDataChanged();
        if (show) {
            view.showBackButton();
        } else {
            view.hideBackButton();
        }
        setEmptyState(entrySorted.isEmpty(), R.string.no_feed_group);
        hideLoading();
        endReached = false;
        clearSelection();
        view.setRefreshEnabled(true);

        if (!isJumpMode()) {
            saveLastLocation(teamId, 0);
        }
    }

    /**
     * Handles a room's first page. It sets paging state from the raw response, resolves owners,
     * replaces the adapter's files, and only then switches room to the new one. Errors go to
     * LoadErrorHandler.
     */
    public void showRoomFiles(RoomInfo roomInfo, Files files) throws Exception {
        // The counts are taken before owner resolution, so loadedCount reflects the server page
        // even if the lookup later fails.
        totalCount = files.count;
        loadedCount = files.files.size();
        List<FileInfo> fileList = files.files;
        fetchFileDetails(roomInfo.teamId, fileList)
                .map(ArrayList::new)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(fileInfos -> {
                    teamFileAdapter.setSubFiles(fileInfos);
                    view.notifyDataChanged();
                    view.hideBackButton();

                    if (fileInfos.isEmpty()) {
                        view.showEmptyMessage(R.string.empty_chat_room);
                    } else {
                        view.hideEmptyMessage();
                    }

                    if (showGrid) {
                        showGridLayout();
                    }
                    room = roomInfo;
                    hideLoading();
                    endReached = false;
                    clearSelection();
                    view.setRefreshEnabled(true);
                }, new LoadErrorHandler(this));

    }

    /**
     * Stores the first team file page straight into the adapter as mode 2, before showLoadedFiles
     * runs; owners are not resolved for this list.
     */
    public void applyFirstPage(FileList stashFiles) throws Exception {
        totalCount = stashFiles.count;
        loadedCount = stashFiles.files.size();
        TeamFileAdapter adapter = teamFileAdapter;
        ArrayList<FileInfo> files = new ArrayList<>(stashFiles.files);
        adapter.mode = 2;
        adapter.files = files;
    }

    /**
     * Finishes the first team file page. It forces list layout, resets paging and selection, and
     * shows the empty text for an empty page. Grid layout is reapplied only after loading is
     * hidden, since showGridLayout is ignored while loading.
     */
    public void showLoadedFiles(FileList stashFiles) throws Exception {
        teamFileAdapter.gridMode = false;
        view.showListMode();
        view.notifyDataChanged();
        view.hideBackButton();
        endReached = false;
        clearSelection();
        view.setRefreshEnabled(true);

        setEmptyState(stashFiles.files.isEmpty(), R.string.empty_file);

        hideLoading();
        if (showGrid) {
            showGridLayout();
        }

    }

    /**
     * First-page error: shows a message and clears loading, and the adapter keeps whatever it
     * showed before.
     */
    public void onFirstPageError(Throwable e) throws Exception {
        String error = context.getString(R.string.temporarily_fail_to_request);
        this.view.showMessage(error);
        hideLoading();
    }


    /**
     * Loads the next board page of the current group: at most three files from offset loadedCount.
     * If the group's count grew, the offset moves by the growth and the call repeats until the
     * count stops growing.
     */
    public final void loadBoardFiles() {
        showLoading();
        fileRepository.getFeedGroupFiles(feedGroup.feedGroupId, 3, loadedCount, fileType, filterKey, sortOrder, owner)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(fileList -> {
                    long newTotal = fileList.count;
                    List<FileInfo> fileInfos = fileList.files;
                    long previousTotal = this.totalCount;
                    // Files were added on the server since the last page: skip ahead and request again
                    if (newTotal > previousTotal) {
                        // Example: totalCount 40, loadedCount 12 and a response count of 42 make
                        // loadedCount 14 and totalCount 42, and the page is requested again from
                        // 14.
                        loadedCount += newTotal - previousTotal;
                        this.totalCount = newTotal;
                        hideLoading();
                        loadBoardFiles();
                    } else {
                        loadBoardPage(fileInfos, feedGroup.teamId);
                    }
                }, e -> {
                    hideLoading();
                    e.printStackTrace();
                    view.showToast(R.string.temporarily_fail_to_request);
                });
    }

    /**
     * Resolves owners for a board page and appends it. An empty page ends paging, and loading is
     * hidden on success or on error.
     */
    public final void loadBoardPage(List<FileInfo> fileInfos, long teamId) {
        fetchFileDetails(teamId, fileInfos)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .doFinally(this::hideLoading)
                .subscribe(v -> {
                    loadedCount += v.size();
                    if (v.isEmpty()) {
                        endReached = true;
                    }
                    teamFileAdapter.addFiles(new ArrayList(v));
                    view.notifyDataChanged();
                }, e -> {
                    e.printStackTrace();
                    view.showToast(R.string.temporarily_fail_to_request);
                });
    }

    public final void setEmptyState(boolean show, int messageRes) {
        if (show) {
            view.showEmptyMessage(messageRes);
        } else {
            view.hideEmptyMessage();
        }
    }

    /**
     * Used by team file paging to decide whether the fetched page can be used. The response's
     * count is compared with loadedCount. When it is larger, the offset becomes the count minus
     * the previous totalCount plus the old offset and the page is requested again; otherwise the
     * response passes through unchanged.
     */
    public SingleSource<FileList> fetchNextPage(FileList v) throws Exception {
        long totalCount = v.count;
        long currentCount = loadedCount;
        // The server total grew past what was loaded: shift the offset and request again
        if (totalCount > currentCount) {
            // Example: totalCount 250, loadedCount 100 and a response count of 253 give
            // loadedCount 103 and totalCount 253, with a request from 103. With a count of 250 and
            // the same state, the offset stays 100 and that page is requested again.
            loadedCount = totalCount - this.totalCount + currentCount;
            this.totalCount = totalCount;
            return fileRepository.getStashFiles(teamId, FILE_REQUEST_COUNT, loadedCount, filterKey, sortOrder);
        } else {
            return Single.just(v);
        }
    }

    /**
     * Builds the usage dialog text. realUsage is divided by 1024 twice and shown with up to two
     * decimals, and limit is printed as given, each followed by MB; the remainder is limit minus
     * usage. Example: realUsage 1572864 with limit 100 gives 1.5MB used, 100MB total and 98.5MB
     * remaining. DecimalFormat uses the default locale, so the decimal separator may be a comma.
     */
    public final String formatCapacity(long realUsage, long limit) {
        DecimalFormat format = new DecimalFormat("##.##");
        double usage = (double) realUsage / 1024 / 1024;
        String used = String.format(Locale.getDefault(), "%sMB", format.format(usage));
        String total = String.format(Locale.getDefault(), "%sMB", limit);
        String remain = String.format(Locale.getDefault(), "%sMB", format.format(limit - usage));
        StringBuilder sb = new StringBuilder(context.getString(R.string.used_capacity, used, total) + "\n");
        sb.append(context.getString(R.string.remain_capacity, remain));
        return sb.toString();
    }

    /**
     * Adds the page's size to the offset before the page is shown.
     */
    public void countLoadedFiles(FileList v) throws Exception {
        loadedCount += v.files.size();
    }

    /**
     * Deletes the selected files on the server by id. On success onDeleted removes those objects
     * from the adapter; on failure a toast is shown and the selection stays.
     */
    public void deleteSelectedFiles(View view) {
        ArrayList<FileInfo> files = teamFileAdapter.getSelectedFiles();
        List<FileInfo> deletedFiles = files;
        List<String> fileIds = new ArrayList<>();
        for (FileInfo file : files) {
            fileIds.add(file.fileId);
        }

        Disposable subscription = fileRepository.deleteFiles(teamId, fileIds).compose(SchedulerProvider.ioCompletableScheduler)
                .subscribe(() -> onDeleted(deletedFiles), e -> {
                    e.printStackTrace();
                    this.view.showToast(R.string.temporarily_fail_to_request);
                });
        disposables.add(subscription);
    }

    /**
     * Removes each deleted file from the adapter's list (ArrayList.remove matches by equals),
     * redraws, then leaves selection mode.
     */
    public void onDeleted(List<FileInfo> deletedFiles) throws Exception {
        for (FileInfo file : deletedFiles) {
            this.teamFileAdapter.files.remove(file);
        }
        view.notifyDataChanged();
        clearSelection();
    }

    /**
     * Finishes save-to-cloud: shows a different toast when the result reports a blocked file, then
     * records the event, clears the selection and hides loading.
     */
    public void onSaveComplete(FileCopier.CopyResult result) throws Exception {
        if (result.hasBlockedFile) {
            this.view.showToast(R.string.save_on_drive_complete_expired_file_excluded);
        } else {
            this.view.showToast(R.string.save_on_drive_complete);
        }
        TeamUpUtils.trackSaveToCloudEvent();
        clearSelection();
        view.notifyDataChanged();
        hideLoading();
    }

    /**
     * Appends a room page fetched after onRoomFilesPage moved the offset. Owners are resolved
     * first, and an empty page ends paging.
     */
    public void onRoomFilesLoaded(Files files) throws Exception {
        fetchFileDetails(room.teamId, files.files)
                .map(ArrayList::new)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(roomFiles -> {
                    loadedCount += roomFiles.size();
                    if (roomFiles.isEmpty()) {
                        endReached = true;
                    }
                    teamFileAdapter.addFiles(roomFiles);
                    view.notifyDataChanged();
                    hideLoading();
                }, e -> {
                    e.printStackTrace();
                    hideLoading();
                    view.showToast(R.string.temporarily_fail_to_request);
                });
    }

    /**
     * Records the save-to-local event and hands the selected files to the view for saving; this is
     * the action run once the permission is granted.
     */
    public void downloadSelected() {
        TeamUpUtils.trackSaveToLocalEvent();
        view.saveFiles(teamId, teamFileAdapter.getSelectedFiles());
    }
}
