/*
 * Drives a cloud file browser screen whose location list holds three entries, with
 * menuAdapter.selectedIndex 0, 1 and 2 choosing the storage, stash and trash API calls. Each load
 * runs a cloudApi Single on the io scheduler and, on the main thread, writes currentFolder,
 * parentStack and files straight into the CloudAdapter before telling the screen to redraw. Paging
 * is offset based: onScrolled calls loadNextPage, which asks for 100 rows from loadedCount, while
 * lastVersion tracks the server's row count so rows added or removed meanwhile shift the offset.
 * The loading flag, set by showLoading and cleared by hideLoading, makes every loader drop calls
 * while a request is in flight. Events on the static EventBus keep the visible list in step with
 * uploads, moves, copies and deletes made elsewhere, and onDestroy must run to dispose pending
 * requests and unregister from that bus.
 */
package unnamed;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavex.teamup.api.retrofit.request.FolderNameRequest;
import com.peltavex.teamup.api.retrofit.response.CreateFolderResponse;
import com.peltavex.teamup.api.upload.FileUploadService;
import com.peltavex.teamup.data.model.FileCopyResult;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.FileList;
import com.peltavex.teamup.data.model.SelectedFile;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.filecollection.CloudFolderSelectActivity;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;
import com.peltavex.teamup.ui.filecollection.SearchCloudActivity;
import com.peltavex.teamup.ui.filecollection.adapter.CloudAdapter;
import com.peltavex.teamup.ui.filecollection.adapter.FileCollectionMenuAdapter;
import com.peltavex.teamup.ui.filecollection.filter.FileCollectionFilterActivity;
import com.peltavex.teamup.ui.image.ImageDetailViewActivity;
import com.peltavex.teamup.ui.share.ShareActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class CloudFilePresenter
        implements CloudFileCallbacks {
    /**
     * One bus shared by every presenter instance; the constructor registers this object and
     * onDestroy unregisters it, and the onEvent methods below receive what is posted on it.
     */
    public static EventBus eventBus = EventBus.builder().build();

    /**
     * Picks the branch taken in start and, for the single attach mode, makes a file tap return
     * that file as the screen's result instead of opening it.
     */
    public FileCollectionActivity.ViewMode mode;
    public Context context;
    /**
     * The presenter writes the adapter's currentFolder, parentStack, files and selection maps
     * directly; the adapter's copy of the folder and stack is the live navigation state once
     * loading starts.
     */
    public CloudAdapter adapter;
    /**
     * Its selectedIndex is the location key read by nearly every method: 0 for the drive, 1 for
     * the stash, 2 for the trash, matching the order of the items set in start.
     */
    public FileCollectionMenuAdapter menuAdapter;
    /**
     * Set by casting the context in the constructor, so the context passed in must implement
     * CloudFileScreen or construction fails with a ClassCastException.
     */
    public CloudFileScreen screen;
    public AppSettings prefs;

    /**
     * Collects every request subscription so onDestroy can cancel them all at once.
     */
    public CompositeDisposable disposables;
    public TeamRepository shareRepository;
    public TeamUpApiClient cloudApi;

    /**
     * Read by start only in its last branch, as the folder to open first; afterwards
     * adapter.currentFolder is the one that counts.
     */
    public FileInfo currentFolder;
    /**
     * Ancestors of the open folder with the nearest parent at the tail: handleItemTap appends with
     * offer and openParentFolder removes with pollLast.
     */
    public ArrayDeque<FileInfo> parentStack;
    /**
     * Zero until start succeeds, since start returns before assigning it when the network is down.
     */
    public long teamId;

    /**
     * True from showLoading until hideLoading; loaders, the location toggle and onPageShown return
     * early while it is set, so a second tap or scroll during a request is dropped rather than
     * queued.
     */
    public boolean loading;
    /**
     * Set when a next page comes back empty and reset by every first-page load; onScrolled stops
     * paging while it is true.
     */
    public boolean reachedEnd;
    /**
     * The server's row count from the last first page or next page, moved by one for each row
     * inserted or removed locally so it keeps matching what the server should now report.
     */
    public long lastVersion;
    /**
     * Offset for the next page. After a first page of 100 rows it is 100, so loadNextPage asks for
     * rows 100 to 199; local inserts and removals move it by one so the server's rows are not
     * skipped or repeated.
     */
    public long loadedCount;

    /**
     * "name" sorts by name; any other value becomes "modified" or "created" in currentSortKey, and
     * insertSorted then compares modifiedTime.
     */
    public String sortField;
    /**
     * 0 is ascending, as insertSorted places a row before the first larger one; any other value is
     * treated as descending.
     */
    public int sortOrder;
    /**
     * Passed to every storage call; nothing in this class changes it after the constructor sets it
     * to 1.
     */
    public int listScope;

    public CloudFilePresenter(FileCollectionActivity.ViewMode mode,
                              Context context,
                              FileCollectionMenuAdapter menuAdapter,
                              CloudAdapter adapter,
                              TeamRepository shareRepository,
                              TeamUpApiClient cloudApi,
                              FileInfo currentFolder,
                              ArrayDeque<FileInfo> parentStack) {
        // Sort settings come from the shared preferences at construction and are read again only
        // when the filter screen returns (request 81).
        this.prefs = AppSettings.instance;
        this.sortField = this.prefs.getSortCriteria();
        this.sortOrder = this.prefs.getSortReverseFlag();
        this.listScope = 1;
        this.mode = mode;
        this.context = context;
        this.screen = (CloudFileScreen) context;
        this.menuAdapter = menuAdapter;
        this.adapter = adapter;
        this.shareRepository = shareRepository;
        this.currentFolder = currentFolder;
        this.parentStack = parentStack;
        this.cloudApi = cloudApi;

        this.disposables = new CompositeDisposable();
        // Registration happens before start, so bus events can arrive while teamId is still zero
        // and before any list has loaded.
        eventBus.register(this);
    }

    /**
     * True for both attach variants; start then offers only two locations and opens in selection
     * mode.
     */
    public final boolean isAttachMode() {
        FileCollectionActivity.ViewMode currentMode = this.mode;
        return (currentMode == FileCollectionActivity.ViewMode.MODE_CLOUD_ATTACH_MULTIPLE
                || currentMode == FileCollectionActivity.ViewMode.MODE_CLOUD_ATTACH_SINGLE);
    }

    public final boolean isCloudRoot() {
        return this.mode == FileCollectionActivity.ViewMode.MODE_CLOUD_ROOT;
    }

    /**
     * Opens a given folder of any kind, as needed for a search result or the folder passed to
     * start, choosing the API call from the folder's kind and moving the location selector to
     * match. The list is emptied and redrawn before the request so rows of the previous folder are
     * not shown under the new title.
     */
    public final void loadFolder(long teamId, FileInfo folder, ArrayDeque<FileInfo> parentStack, String toastMessage) {
        if (loading) return;

        showLoading();
        adapter.currentFolder = folder;
        adapter.parentStack = parentStack;
        adapter.files = new ArrayList<>();
        adapter.notifyDataSetChanged();
        screen.hideEmptyView();
        updateTitle();

        Single<FileList> action;
        if (folder.isMyDriveRoot()) { // 나의 드라이브 root
            menuAdapter.selectedIndex = 0;
            action = cloudApi.getStorageFiles(teamId, 100, 0L, "", currentSortKey(), sortOrder, listScope);
        } else if (folder.isNormal()) { // 나의 드라이브 하위 폴더
            menuAdapter.selectedIndex = 0;
            action = cloudApi.getStorageFiles(teamId, 100, 0L, folder.fileId, currentSortKey(), sortOrder, listScope);
        } else if (TextUtils.isEmpty(folder.fileId) && folder.isStash()) { // 보관함 root
            menuAdapter.selectedIndex = 1;
            action = cloudApi.getStashFiles(teamId, 100, 0L, currentSortKey(), sortOrder);
        } else if (folder.isTrashRoot()) { // 휴지통 root
            menuAdapter.selectedIndex = 2;
            action = cloudApi.getTrashFiles(teamId, 100, 0L, currentSortKey(), sortOrder);
        } else {
            action = Single.error(new IllegalArgumentException());
        }

        // doFinally clears loading after success, error or dispose alike; the success handler runs
        // on the main thread because of observeOn, so it may touch the adapter.
        disposables.add(action.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .subscribe(
                        result -> onFolderListLoaded(folder, parentStack, toastMessage, result),
                        e -> {
                            e.printStackTrace();
                            showToast(R.string.temporarily_fail_to_request);
                        }));
    }

    /**
     * Clearing the flag after hiding the progress view is what lets the next scroll or tap start a
     * request.
     */
    public void hideLoading() {
        screen.hideProgress();
        loading = false;
    }

    /**
     * Resolves the string resource against the context before handing the text to the screen.
     */
    public final void showToast(int stringRes) {
        String message = context.getString(stringRes);
        screen.showToast(message);
    }

    public void showLoading() {
        screen.showProgress();
        loading = true;
    }

    /**
     * The network check comes first, so an offline start sets nothing, not even teamId, and shows
     * only the error.
     */
    @Override
    public void start(long teamId) {
        if (!ConnectivityReceiver.instance.hasConnectedNetwork()) {
            screen.showNetworkError();
            return;
        }

        this.teamId = teamId;

        // The plain root restores the location index that onFirstPageLoaded saved, using it for
        // both the title and the list reloadRootList fetches; selectedIndex must be set before
        // reloadRootList because that method reads it to choose the folder and API call.
        if (isCloudRoot()) {
            screen.setHeaderTitle(R.string.drive, "");
            screen.setLocationMenuVisible(true);
            menuAdapter.items = new String[]{
                    context.getString(R.string.my_drive),
                    context.getString(R.string.stash),
                    context.getString(R.string.trashcan),
            };
            menuAdapter.selectedIndex = 0;
            int localcloudType = this.prefs.preferences.getInt("lcltype", 0);
            screen.setLocationTitle(menuAdapter.items[localcloudType]);
            menuAdapter.selectedIndex = localcloudType;
            screen.refreshLocationMenu();
            reloadRootList();
        } else if (isAttachMode()) {
            screen.setHeaderTitle(R.string.attach_file, "");
            screen.setLocationMenuVisible(true);
            menuAdapter.items = new String[]{
                    context.getString(R.string.my_drive),
                    context.getString(R.string.stash),
            };
            menuAdapter.selectedIndex = 0;
            screen.setLocationTitle(menuAdapter.items[0]);
            screen.refreshLocationMenu();
            enterSelectionMode();
            reloadRootList();
        } else {
            screen.setHeaderTitle(R.string.drive, "");
            screen.setLocationMenuVisible(true);
            menuAdapter.items = new String[]{
                    context.getString(R.string.my_drive),
                    context.getString(R.string.stash),
                    context.getString(R.string.trashcan),
            };
            menuAdapter.selectedIndex = 0;
            menuAdapter.selectedIndex = 0;
            screen.setLocationTitle(menuAdapter.items[0]);
            screen.refreshLocationMenu();
            // A null toast message tells onFolderListLoaded to show no toast.
            loadFolder(teamId, currentFolder, parentStack, null);
        }
    }

    /**
     * Shows the top level of the selected location: builds its root folder, empties the list and
     * fetches the first 100 rows from offset 0. An index above 2 still builds the trash folder,
     * but the request becomes an IllegalArgumentException and only the failure toast appears.
     */
    public final void reloadRootList() {
        if (loading) return;

        showLoading();

        FileInfo folder;

        switch (menuAdapter.selectedIndex) {
            case 0:
                folder = FileInfo.createMyDrive(context, teamId);
                break;
            case 1:
                folder = FileInfo.createStash(context, teamId);
                break;
            case 2:
            default:
                folder = FileInfo.createTrash(context, teamId);
                break;
        }

        adapter.currentFolder = folder;
        // The stack is cleared in place, so any other holder of the same deque sees it emptied
        // too.
        adapter.parentStack.clear();
        adapter.files = new ArrayList<>();
        adapter.notifyDataSetChanged();
        screen.hideEmptyView();
        updateTitle();

        Single<FileList> action;

        switch (menuAdapter.selectedIndex) {
            case 0:
                action = cloudApi.getStorageFiles(teamId, 100, 0L, "", currentSortKey(), sortOrder, listScope);
                break;
            case 1:
                action = cloudApi.getStashFiles(teamId, 100, 0L, currentSortKey(), sortOrder);
                break;
            case 2:
                action = cloudApi.getTrashFiles(teamId, 100, 0L, currentSortKey(), sortOrder);
                break;
            default:
                action = Single.error(new IllegalArgumentException());
                break;
        }

        // folder is assigned inside the switch and so is not effectively final; this copy is what
        // the lambda below may capture.
        FileInfo rootFolder = folder;
        disposables.add(action
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .subscribe(
                        result -> onFirstPageLoaded(rootFolder, result),
                        e -> {
                            e.printStackTrace();
                            showToast(R.string.temporarily_fail_to_request);
                        }));
    }

    /**
     * Gives the server's sort key: "name" passes through unchanged, otherwise the drive and trash
     * sort by "modified" and the stash by "created". With sortField "date" and the stash selected
     * the result is "created".
     */
    public final String currentSortKey() {
        if (sortField.equals("name")) {
            return sortField;
        }

        return (menuAdapter.selectedIndex == 0 || menuAdapter.selectedIndex == 2) ?
                "modified" : "created";
    }

    /**
     * Fetches the page that starts at loadedCount for the selected location; only the drive uses
     * the open folder's id, while stash and trash pages ignore the folder. The offset is captured
     * before the request so the result can be checked against later changes.
     */
    public final void loadNextPage() {
        if (loading) return;

        showLoading();
        long offset = loadedCount;

        Single<FileList> action;
        switch (menuAdapter.selectedIndex) {
            case 0:
                FileInfo folder = this.adapter.currentFolder;
                action = cloudApi.getStorageFiles(teamId, 100, loadedCount,
                        folder == null ? "" : folder.fileId,
                        currentSortKey(),
                        sortOrder,
                        listScope);
                break;
            case 1:
                action = cloudApi.getStashFiles(teamId, 100, loadedCount,
                        currentSortKey(),
                        sortOrder);
                break;
            case 2:
                action = cloudApi.getTrashFiles(teamId, 100, loadedCount,
                        currentSortKey(),
                        sortOrder);
                break;
            default:
                action = Single.error(new IllegalArgumentException());
                break;
        }

        // doOnEvent clears loading before the subscriber runs, so the loadNextPage calls made from
        // the success path are not stopped by the loading guard.
        disposables.add(action
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((r, err) -> hideLoading())
                .subscribe(
                        result -> {
                            // A row inserted while the page loaded (an upload's) moved the offset:
                            // this page answers the old one, so it is asked again from the new one.
                            if (offset != loadedCount) {
                                // Clears the flag again before the retry, which sets it anew
                                // through showLoading.
                                hideLoading();
                                loadNextPage();
                            } else {
                                onMoreItemsLoaded(result);
                            }
                        },
                        e -> {
                            e.printStackTrace();
                            showToast(R.string.temporarily_fail_to_request);
                        }));
    }

    /**
     * The root shows an empty folder name, any other folder its own name.
     */
    public final void updateTitle() {
        if (this.adapter.isAtRoot()) {
            screen.setFolderName("");
        } else {
            FileInfo folder = this.adapter.currentFolder;
            screen.setFolderName(folder.name);
        }
    }

    /**
     * Opens a drive folder: it always calls the storage API with the folder's id, so it serves
     * drive subfolders only. The result goes to onSearchResultLoaded, which sets each row's
     * location from the selected index rather than from the folder.
     */
    public final void openFolder(long teamId, FileInfo folder, ArrayDeque<FileInfo> parentStack) {
        if (loading) return;

        showLoading();
        adapter.currentFolder = folder;
        adapter.parentStack = parentStack;
        adapter.files = new ArrayList<>();
        adapter.notifyDataSetChanged();
        screen.hideEmptyView();
        updateTitle();

        disposables.add(cloudApi.getStorageFiles(teamId, 100, 0L, folder.fileId, currentSortKey(), sortOrder, listScope)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .subscribe(
                        result -> onSearchResultLoaded(folder, parentStack, result),
                        e -> {
                            e.printStackTrace();
                            showToast(R.string.temporarily_fail_to_request);
                        }));
    }

    /**
     * Moves up one level by taking the nearest parent off the tail of the adapter's stack. A
     * parent without an id is a location root, so the root list is rebuilt, which also clears the
     * stack; otherwise that parent opens with the now shorter stack.
     */
    public final void openParentFolder() {
        if (loading) return;

        FileInfo target;

        if (this.adapter.parentStack.isEmpty()) {
            target = null;
        } else {
            target = this.adapter.parentStack.pollLast();
        }

        if (target.hasNoId()) {
            reloadRootList();
        } else {
            openFolder(this.teamId, target, this.adapter.parentStack);
        }
    }


    //
    // Screen Callbacks
    //
    public void onDeletePermanentlySucceeded()
            throws Exception {
        for (FileInfo f : adapter.getSelectedFiles()) {
            this.adapter.files.remove(f);
        }

        adapter.notifyDataSetChanged();

        String message = String.format(
                context.getString(R.string.trash_file_perfect_delete_result_alert),
                adapter.getSelectedCount()
        );

        screen.showToast(message);
        clearSelection();

        if (this.adapter.files.isEmpty()) {
            reloadCurrentFolder();
        }
    }

    /**
     * Permanently deletes the given ids, with the thread setup applied by
     * SchedulerProvider.completable; the view argument goes unused.
     */
    public void onPerfectDeleteClick(ArrayList<String> fileIds, View view) {
        showLoading();
        disposables.add(cloudApi.deletePermanentlyOnTrash(this.teamId, fileIds)
                .compose(SchedulerProvider.completable)
                .doFinally(this::hideLoading)
                .subscribe(
                        this::onDeletePermanentlySucceeded,
                        e -> {
                            e.printStackTrace();
                            showToast(R.string.temporarily_fail_to_request);
                        }
                ));
    }

    /**
     * Same steps as permanent deletion, with the restore message: rows leave the trash list, the
     * count is read before the selection is cleared, and an emptied list reloads.
     */
    public void onRestoreSucceeded()
            throws Exception {
        for (FileInfo f : adapter.getSelectedFiles()) {
            this.adapter.files.remove(f);
        }

        adapter.notifyDataSetChanged();

        String message = String.format(
                context.getString(R.string.trash_file_restore_result_alert),
                adapter.getSelectedCount()
        );

        screen.showToast(message);
        clearSelection();

        if (this.adapter.files.isEmpty()) {
            reloadCurrentFolder();
        }
    }

    /**
     * Applies a rename locally. Removing the row lowers both counters and insertSorted raises them
     * again, so for a row that was listed they end unchanged while the row moves to the place its
     * new name sorts to; a file that was not listed is added and the counters grow by one.
     */
    public void onFolderRenamed(FileInfo file, String newName)
            throws Exception {
        file.rename(this.teamId, newName);

        if (this.adapter.files.remove(file)) {
            lastVersion--;
            loadedCount--;
        }
        insertSorted(this.adapter.currentFolder, file);

        adapter.notifyDataSetChanged();
        clearSelection();
    }

    /**
     * The rename dialog puts the entered base name in the view's tag; a null or non-String tag
     * means no usable input, so nothing happens. The extension split off in onClickBottomMenu is
     * appended after a dot, and an empty extension appends nothing.
     */
    public void onRenameConfirmed(String extension, FileInfo file, View view) {
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof String)) {
            return;
        }

        showLoading();
        String newName = tag + (TextUtils.isEmpty(extension) ? "" : StringUtils.concat(".", extension));
        // An unchanged name sends no request: selection and progress are cleared here because
        // doFinally below is never attached.
        if (file.name.equals(newName)) {
            clearSelection();
            hideLoading();
            return;
        }

        disposables.add(cloudApi.renameFileFolder(this.teamId, file.fileId, new FolderNameRequest(newName))
                .compose(SchedulerProvider.completable)
                .doFinally(this::hideLoading)
                .subscribe(
                        () -> onFolderRenamed(file, newName),
                        e -> {
                            e.printStackTrace();
                            showToast(R.string.temporarily_fail_to_request);
                        }));
    }

    /**
     * Empties the whole trash list at once; no reload follows because nothing remains on the
     * server.
     */
    public void onTrashCleared() throws Exception {
        this.adapter.files.clear();
        this.adapter.notifyDataSetChanged();
        showEmptyMessage();
    }

    /**
     * Runs on the confirm button of the clear-trash dialog; the view argument goes unused.
     */
    public void onClearTrashClick(View view) {
        showLoading();
        disposables.add(cloudApi.deleteTrashAll(this.teamId)
                .compose(SchedulerProvider.completable)
                .doFinally(this::hideLoading)
                .subscribe(
                        this::onTrashCleared,
                        e -> {
                            e.printStackTrace();
                            showToast(R.string.temporarily_fail_to_request);
                        }));
    }

    /**
     * Handles a next page. If the server now reports more rows than lastVersion, rows were added
     * since the last load, so the offset moves by the difference and the page is asked for again.
     * Example: lastVersion 120, loadedCount 100 and a count of 123 give loadedCount 103,
     * lastVersion 123 and a new request from 103; otherwise the rows are tagged, counted and
     * appended.
     */
    public void onMoreItemsLoaded(FileList response)
            throws Exception {
        if (response.count > this.lastVersion) {
            long diff = response.count - this.lastVersion;
            loadedCount += diff;
            this.lastVersion = response.count;
            // loading must be false before the retry, or loadNextPage would return at its guard.
            hideLoading();
            loadNextPage();
        } else {
            List<FileInfo> files = response.files;

            assignTeamAndScope(files, this.teamId);

            loadedCount += files.size();

            // Only an empty page marks the end; a short page does not, so the next scroll to the
            // bottom sends one more request that comes back empty.
            if (files.isEmpty()) {
                reachedEnd = true;
            }

            adapter.files.addAll(files);
            screen.refreshList();
        }
    }

    /**
     * First-page handler for openFolder: replaces the list, resets both counters from this page,
     * clears reachedEnd and the selection, and rebuilds the options menu.
     */
    public void onSearchResultLoaded(FileInfo folder, ArrayDeque<FileInfo> parentStack, FileList response)
            throws Exception {
        // assign path info
        assignTeamAndScope(response.files, this.teamId);

        ArrayList<FileInfo> files = new ArrayList<>(response.files);
        loadedCount = files.size();
        lastVersion = response.count;
        adapter.currentFolder = folder;
        adapter.parentStack = parentStack;
        adapter.files = files;
        adapter.notifyDataSetChanged();
        screen.onFilesLoaded();
        if (response.files.isEmpty()) {
            showEmptyMessage();
        } else {
            screen.hideEmptyView();
        }
        reachedEnd = false;

        screen.invalidateOptionsMenu();
        clearSelection();
    }

    /**
     * First-page handler for loadFolder. Rows take their location from the folder rather than from
     * the selector, and the selector index is then derived from the folder's kind (drive 0, stash
     * 1, anything else 2) so title, menu and empty message match a folder reached from outside the
     * normal navigation.
     */
    public void onFolderListLoaded(FileInfo folder, ArrayDeque<FileInfo> parentStack, String toastMessage, FileList response)
            throws Exception {
        ArrayList<FileInfo> files = new ArrayList<>(response.files);
        assignTeamAndScope(files, this.teamId, folder.location);
        loadedCount = files.size();
        lastVersion = response.count;

        if (folder.isNormal()) {
            menuAdapter.selectedIndex = 0;
        } else if (folder.isStash()) {
            menuAdapter.selectedIndex = 1;
        } else {
            menuAdapter.selectedIndex = 2;
        }

        screen.setLocationTitle(menuAdapter.getSelectedItem());
        menuAdapter.notifyDataSetChanged();

        adapter.currentFolder = folder;
        adapter.parentStack = parentStack;
        adapter.files = files;
        adapter.notifyDataSetChanged();
        screen.onFilesLoaded();

        if (files.isEmpty()) {
            showEmptyMessage();
        } else {
            screen.hideEmptyView();
        }

        reachedEnd = false;

        screen.invalidateOptionsMenu();
        clearSelection();

        // The toast comes last so it is shown over the loaded list; a null or empty message shows
        // nothing, as with the "" passed for a search result.
        if (!TextUtils.isEmpty(toastMessage)) {
            screen.showToast(toastMessage);
        }
    }

    /**
     * First-page handler for reloadRootList: same list reset as the other first-page handlers, but
     * it empties the parent stack because a location root has no ancestors.
     */
    public void onFirstPageLoaded(FileInfo folder, FileList response)
            throws Exception {
        // assign path info
        assignTeamAndScope(response.files, this.teamId);

        ArrayList<FileInfo> files = new ArrayList<>(response.files);
        loadedCount = files.size();
        lastVersion = response.count;
        adapter.currentFolder = folder;
        adapter.parentStack.clear();
        adapter.files = files;
        adapter.notifyDataSetChanged();
        screen.onFilesLoaded();
        if (response.files.isEmpty()) {
            showEmptyMessage();
        } else {
            screen.hideEmptyView();
        }
        reachedEnd = false;

        screen.invalidateOptionsMenu();
        clearSelection();

        // Only the plain cloud root remembers the chosen location, so attach screens never change
        // what start restores.
        if (isCloudRoot()) {
            saveLastLocation(this.teamId, this.menuAdapter.selectedIndex);
        }
    }

    /**
     * Runs after moving items to the trash: removes the selected rows from this list, reads the
     * count before clearing the selection, and reloads if nothing is left.
     */
    public void onDeleteSucceeded()
            throws Exception {
        for (FileInfo f : adapter.getSelectedFiles()) {
            this.adapter.files.remove(f);
        }

        adapter.notifyDataSetChanged();

        String message = String.format(
                context.getString(R.string.drive_file_deletion_complete_alert),
                adapter.getSelectedCount()
        );

        screen.showToast(message);
        clearSelection();

        if (this.adapter.files.isEmpty()) {
            reloadCurrentFolder();
        }
    }


    /**
     * Adds the new folder using the id returned by the server; the folder captured when the
     * request began is passed, so insertSorted drops the row if another folder is open by the time
     * the response arrives.
     */
    public void onFolderCreated(FileInfo folder, String folderName, CreateFolderResponse response)
            throws Exception {
        showToast(R.string.folder_creation_completed);
        insertSorted(folder, FileInfo.createFolder(
                response.folderId,
                folderName,
                this.teamId
        ));
    }

    //
    // Activitiy Callbacks
    //
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();

        if (adapter.selectionMode && !adapter.foldersSelectable) {
            int selectedCount = adapter.getSelectedCount();
            long totalSize = ViewUtils.getTotalSize(adapter.getSelectedFiles());
            screen.showSelectionInfo(selectedCount, ViewUtils.formatSize(totalSize));
            updateSelectionActions(selectedCount);
        } else {
            if (isAttachMode()) {
                screen.setToolbarTitle(R.string.attach_file);
            } else {
                screen.setToolbarTitle(R.string.drive);
            }

            updateTitle();
            screen.inflateMenu(R.menu.menu_cloud, menu);

            if (this.adapter.gridMode) {
                menu.findItem(R.id.action_grid).setVisible(false);
                menu.findItem(R.id.action_list).setVisible(true);
            } else {
                menu.findItem(R.id.action_grid).setVisible(true);
                menu.findItem(R.id.action_list).setVisible(false);
            }

            if (adapter.foldersSelectable) {
                menu.findItem(R.id.action_search).setVisible(false);
                menu.findItem(R.id.action_more).setVisible(false);
                menu.findItem(R.id.action_order_attach).setVisible(true);
            } else {
                menu.findItem(R.id.action_order_attach).setVisible(false);

                switch (menuAdapter.selectedIndex) {
                    case 2:
                        menu.findItem(R.id.action_create_folder).setVisible(false);
                        menu.findItem(R.id.action_upload_file).setVisible(false);
                        menu.findItem(R.id.action_clear_trash).setVisible(true);
                        break;
                    case 1:
                        menu.findItem(R.id.action_create_folder).setVisible(false);
                        menu.findItem(R.id.action_upload_file).setVisible(false);
                        menu.findItem(R.id.action_clear_trash).setVisible(false);
                        break;
                    case 0:
                        menu.findItem(R.id.action_create_folder).setVisible(true);
                        menu.findItem(R.id.action_upload_file).setVisible(true);
                        menu.findItem(R.id.action_clear_trash).setVisible(false);
                        break;
                }
            }

            // A build flag hides the select action; onItemLongClick checks the same flag, so
            // selection cannot be started either way.
            if (BuildConfig.SELECTION_DISABLED) {
                menu.findItem(R.id.action_select).setVisible(false);
            }
        }
    }

    /**
     * Request code 81 marks a return from the filter screen and 80 a return from search;
     * onActivityResult keys off the same numbers.
     */
    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_grid:
                this.adapter.gridMode = true;
                screen.showGridLayout();
                break;
            case R.id.action_list:
                this.adapter.gridMode = false;
                screen.showListLayout();
                break;
            case R.id.action_upload_file:
                screen.showUploadPicker();
                break;
            case R.id.action_create_folder:
                screen.showCreateFolderDialog(this::onCreateFolderClick);
                break;
            case R.id.action_clear_trash:
                // The dialog title counts the rows loaded so far, which can be fewer than the
                // trash holds while pages remain unread.
                screen.showDialog(
                        String.format(context.getString(R.string.force_delete_trash_file_title), adapter.files.size()),
                        context.getString(R.string.force_delete_trash_file_content),
                        context.getString(R.string.dialog_confirm),
                        this::onClearTrashClick,
                        context.getString(R.string.dialog_cancel),
                        view -> {}
                );
                break;
            case R.id.action_select:
                enterSelectionMode();
                break;

            // Both the attach and normal order actions open the same filter screen, told which
            // location's sort settings to show.
            case R.id.action_order_attach:
            case R.id.action_order:
                switch (menuAdapter.selectedIndex) {
                    case 0:
                        screen.openFilter(
                                FileCollectionFilterActivity.createIntent(context)
                                        .putExtra("Source", FileCollectionFilterActivity.Source.CLOUD),
                                81);
                        break;
                    case 1:
                        screen.openFilter(
                                FileCollectionFilterActivity.createIntent(context)
                                        .putExtra("Source", FileCollectionFilterActivity.Source.STASH),
                                81);
                        break;
                    case 2:
                        screen.openFilter(
                                FileCollectionFilterActivity.createIntent(context)
                                        .putExtra("Source", FileCollectionFilterActivity.Source.TRASH),
                                81);
                        break;
                }
                break;
            case R.id.action_search:
                Intent intent = SearchCloudActivity.newIntent(context, teamId);
                screen.startActivityForResult(intent, 80);
                break;

        }
    }

    /**
     * Refreshes the location menu and screen when the page comes into view, unless a request is in
     * flight.
     */
    @Override
    public void onPageShown() {
        if (loading) return;

        this.menuAdapter.viewType = 1;

        screen.refreshLocationMenu();
        screen.refreshScreen();
    }

    /**
     * Disposing cancels outstanding requests so no callback reaches a destroyed screen;
     * unregistering releases this presenter from the static bus.
     */
    @Override
    public void onDestroy() {
        this.disposables.dispose();
        eventBus.unregister(this);
    }

    /**
     * Attach picking (foldersSelectable) does not count as select mode even while its
     * selectionMode flag is on.
     */
    @Override
    public boolean isSelectMode() {
        return !adapter.foldersSelectable && adapter.selectionMode;
    }

    /**
     * Results other than RESULT_OK are ignored. 80 opens a folder chosen from search with its
     * ancestors, 81 reapplies sort settings and reloads, 82 starts an upload into the open folder,
     * and 83 and 84 finish copy and move by updating the visible list locally instead of reloading
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 80: {
                FileInfo targetFolder = data.getParcelableExtra("folder");
                ArrayList<FileInfo> parents = data.getParcelableArrayListExtra("parents");
                // The parents list becomes a new deque, in the list's order, so the nearest parent
                // must be its last entry for openParentFolder to step up correctly.
                loadFolder(this.teamId, targetFolder, new ArrayDeque<>(parents), "");
                break;
            }
            case 81:
                // Both sort settings are read again from the preferences, where the filter screen
                // is expected to have stored them, before the reload uses them.
                this.sortField = this.prefs.getSortCriteria();
                this.sortOrder = this.prefs.getSortReverseFlag();
                reloadCurrentFolder();
                break;
            case 82: {
                FileInfo folder = this.adapter.currentFolder;
                ArrayDeque<FileInfo> parentStack = this.adapter.parentStack;

                ArrayList<String> paths = new ArrayList<>();
                ArrayList<SelectedFile> selectedFiles = data.getParcelableArrayListExtra("multi_selected_files");

                for (SelectedFile selectedFile : selectedFiles) {
                    paths.add(selectedFile.path);
                }

                // The upload service gets the open folder and its ancestors along with the chosen
                // file paths; new rows reach this list through bus events rather than a reload.
                Intent intent = FileUploadService.createIntent(context, teamId, folder, parentStack, paths);
                screen.startUploadService(intent);
                showToast(R.string.start_upload_alert);
                break;
            }
            case 83: {
                showLoading();

                // Copies are added locally only in the drive, and only when the destination is the
                // open folder: either the chosen folder has no id while the list is at the root,
                // or its id equals the open folder's.
                if (menuAdapter.selectedIndex == 0) {
                    FileInfo newFolder = data.getParcelableExtra("folder");
                    boolean rootSelected = this.adapter.isAtRoot() && newFolder.hasNoId();
                    boolean sameFolder = newFolder.fileId.equals(this.adapter.currentFolder.fileId);

                    // root 이고 내 드라이브 root 폴더 선택하거나,
                    // 하위 폴더일경우 확인해서 같은 폴더에 추가해줌
                    if (rootSelected || sameFolder) {
                        // 새 정보가 추가된 FileInfo 들 넣어줌
                        ArrayList<FileCopyResult> copyResults = data.getParcelableArrayListExtra("copyresults");
                        // <이전 파일 아이디, 새 파일 아이디>
                        HashMap<String, String> copiedFileIds = new HashMap<>();

                        // Maps each original id to the id of its copy, so every clone below can
                        // take the server's new id.
                        for (FileCopyResult copyResult : copyResults) {
                            copiedFileIds.put(copyResult.fileId, copyResult.copiedFileId);
                        }

                        ArrayList<FileInfo> copiedFiles = new ArrayList<>(adapter.selectedFolderMap.values());
                        copiedFiles.addAll(adapter.selectedFileMap.values());

                        for (FileInfo copiedFile : copiedFiles) {
                            try {
                                FileInfo copiedFile1 = copiedFile.clone();
                                // The clone gets the current time in seconds as its creation time
                                // and otherwise keeps the original's fields, including its name
                                // and modified time.
                                copiedFile1.createdTime = System.currentTimeMillis() / 1000L;
                                copiedFile1.fileId = copiedFileIds.get(copiedFile.fileId);
                                insertSorted(newFolder, copiedFile1);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                clearSelection();

                String message = data.getStringExtra("toast");
                screen.showToast(message);
                hideLoading();
                break;
            }
            case 84: {
                showLoading();

                // Moved items leave the open folder; applyRemovedFiles removes them by id and
                // lowers both counters once per row it actually finds.
                ArrayList<FileInfo> deletedFiles = new ArrayList<>(adapter.selectedFolderMap.values());
                deletedFiles.addAll(adapter.selectedFileMap.values());

                applyRemovedFiles(this.adapter.currentFolder, deletedFiles);

                clearSelection();

                String message = data.getStringExtra("toast");
                screen.showToast(message);
                hideLoading();
                break;
            }
        }
    }

    /** Pull to refresh loads the folder being shown again. */
    @Override
    public void onRefresh(FileInfo currentFolder) {
        reloadCurrentFolder();
    }

    /** A tap on the location selector opens its menu, or closes it when open. */
    @Override
    public void onClickGroupSelect() {
        if (loading) return;
        screen.toggleMenu();
    }

    /**
     * Reloads the open folder from its first page: the root goes through reloadRootList, any other
     * folder through openFolder with the current stack.
     */
    public final void reloadCurrentFolder() {
        if (this.adapter.isAtRoot()) {
            reloadRootList();
        } else {
            openFolder(
                    this.teamId,
                    this.adapter.currentFolder,
                    this.adapter.parentStack);
        }
    }

    /**
     * Returns true only when the caller should carry out the default back action, which happens at
     * the root with no selection to clear; otherwise the location menu closes, the selection
     * clears, or the parent folder opens, in that order of priority, and false is returned.
     */
    @Override
    public boolean handleBackPressed() {
        if (screen.isLocationMenuOpen()) {
            screen.closeLocationMenu();
            return false;
        }

        if (adapter.foldersSelectable || !adapter.selectionMode) {
            if (adapter.isAtRoot()) {
                return true;
            } else {
                openParentFolder();
                return false;
            }
        } else {
            clearSelection();
            return false;
        }
    }

    /**
     * The drive, stash and any unknown index share one empty message; only the trash has its own.
     */
    public final void showEmptyMessage() {
        switch (menuAdapter.selectedIndex) {
            case 0:
                screen.showEmptyView(R.string.empty_drive);
                break;
            case 1:
                screen.showEmptyView(R.string.empty_drive);
                break;
            case 2:
                screen.showEmptyView(R.string.empty_trashcan);
                break;
            default:
                screen.showEmptyView(R.string.empty_drive);
                break;
        }
    }

    /**
     * Bottom-bar actions act on the ids in the two selection maps; without a network an error
     * shows and no action runs.
     */
    @Override
    public void onClickBottomMenu(View view) {
        if (!ConnectivityReceiver.instance.hasConnectedNetwork()) {
            this.screen.showError(NetworkErrorType.NETWORK_NOT_CONNECTED);
            return;
        }

        switch (view.getId()) {
            case R.id.cloud_bottom_more_copy:
                // A copy may target any folder, so the forbidden set passed is empty; the result
                // returns as request 83.
                screen.openFolderSelect(CloudFolderSelectActivity.newCopyIntent(context,
                        teamId,
                        new HashSet<>(),
                        new HashSet<>(adapter.selectedFolderMap.keySet()),
                        new HashSet<>(adapter.selectedFileMap.keySet())), 83);
                break;
            case R.id.cloud_bottom_more_move: {
                HashSet<String> forbiddenFolderIds = new HashSet<>();

                // A move cannot target the folder the items already sit in: a drive subfolder is
                // excluded by its id, and the drive root by "normal", the same value
                // assignTeamAndScope writes as the drive location. Stash and trash folders exclude
                // nothing.
                if (this.adapter.currentFolder.isNormal()) {
                    if (this.adapter.currentFolder.hasNoId()) {
                        forbiddenFolderIds.add("normal");
                    } else {
                        forbiddenFolderIds.add(this.adapter.currentFolder.fileId);
                    }
                }

                Intent intent = CloudFolderSelectActivity.newMoveIntent(context,
                        teamId,
                        forbiddenFolderIds,
                        new HashSet<>(adapter.selectedFolderMap.keySet()),
                        new HashSet<>(adapter.selectedFileMap.keySet()));
                screen.openFolderSelect(intent, 84);
                break;
            }
            case R.id.cloud_bottom_delete:
            case R.id.stash_bottom_delete: {
                showLoading();

                ArrayList<String> fileIds = new ArrayList<>();
                fileIds.addAll(adapter.selectedFolderMap.keySet());
                fileIds.addAll(adapter.selectedFileMap.keySet());

                disposables.add(this.cloudApi.moveCloudFileToTrash(teamId, fileIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(this::hideLoading)
                        .subscribe(
                                this::onDeleteSucceeded,
                                e -> {
                                    e.printStackTrace();
                                    showToast(R.string.temporarily_fail_to_request);
                                }));
                break;
            }
            case R.id.cloud_bottom_download:
            case R.id.stash_bottom_download:
                this.screen.downloadFiles(adapter.getSelectedFiles(), teamId);
                break;
            // The team is looked up first because the share screen needs its index; the selection
            // is cleared only after the lookup succeeds.
            case R.id.cloud_bottom_share:
                disposables.add(this.shareRepository.getTeam(this.teamId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                team -> {
                                    this.screen.startActivity(ShareActivity.createCloudShareIntent(context, team.index, adapter.getSelectedFiles()));
                                    clearSelection();
                                },
                                e -> {
                                    e.printStackTrace();
                                    showToast(R.string.temporarily_fail_to_request);
                                }
                        ));
                break;
            case R.id.bottom_more_share_external: {
                ArrayList<FileInfo> files = adapter.getSelectedFiles();
                this.screen.shareExternal(
                        teamId,
                        files);
                break;
            }

            // In attach mode the selected files go back to the calling screen under "ResultFiles".
            case R.id.cloud_bottom_send_menu_btn:
                this.screen.finishWithResult(new Intent().putParcelableArrayListExtra("ResultFiles", adapter.getSelectedFiles()));
                break;

            // Opens the first selected file in the viewer together with every file row. The scan
            // finds the first non-folder row, since insertSorted keeps folders ahead of files:
            // [F1, F2, a, b] gives index 2 and the list [a, b]. When every row is a folder the
            // index stays 0 and the whole list is passed. The counters and sort settings go along
            // too.
            case R.id.cloud_bottom_more_open: {
                if (adapter.getSelectedFiles().isEmpty()) {
                    return;
                }
                FileInfo clickedInfo = adapter.getSelectedFiles().get(0);
                ArrayList<FileInfo> files = new ArrayList<>();
                int firstFileIndex = 0;
                for (int i = 0; i < adapter.files.size(); i++) {
                    if (!adapter.files.get(i).isFolder()) {
                        firstFileIndex = i;
                        break;
                    }
                }

                files.addAll(adapter.files.subList(firstFileIndex, adapter.files.size()));

                int index = files.indexOf(clickedInfo);

                FileInfo folder = this.adapter.currentFolder;
                Intent intent = ImageDetailViewActivity.createSortedFilesIntent(context, this.teamId, files, index, this.lastVersion, loadedCount, currentSortKey(), sortOrder, folder != null ? folder.fileId : "");
                intent.putExtra("Type", 8);
                screen.openFileDetail(intent);
                break;
            }

            // Splits a file name at its last dot so the dialog edits only the base: "a.b.txt"
            // gives "a.b" and "txt", and ".env" gives "" and "env". Folders and names without a
            // dot keep the whole name and an empty extension.
            case R.id.cloud_bottom_more_rename: {
                if (adapter.getSelectedFiles().isEmpty()) {
                    return;
                }

                FileInfo clickedInfo = adapter.getSelectedFiles().get(0);
                String ext = "";
                String name;
                if (clickedInfo.isFolder()) {
                    name = clickedInfo.name;
                } else {
                    if (clickedInfo.name.lastIndexOf(".") >= 0) {
                        name = clickedInfo.name.substring(0, clickedInfo.name.lastIndexOf("."));
                        ext = clickedInfo.name.substring(clickedInfo.name.lastIndexOf(".") + 1);
                    } else {
                        name = clickedInfo.name;
                    }
                }

                final String extension = ext;
                this.screen.showRenameDialog(view1 -> onRenameConfirmed(extension, clickedInfo, view1), name);
                break;
            }
            // Ids are gathered when the button is tapped, so the dialog's count and the later
            // request use the selection as it was then.
            case R.id.trash_bottom_delete: {
                ArrayList<String> fileIds = new ArrayList<>();

                fileIds.addAll(adapter.selectedFolderMap.keySet());
                fileIds.addAll(adapter.selectedFileMap.keySet());

                this.screen.showConfirmDialog(
                        view1 -> onPerfectDeleteClick(fileIds, view1),
                        context.getString(R.string.perfect_delete),
                        String.format(
                                context.getString(R.string.delete_trash_files_alert_content),
                                fileIds.size())
                );
                break;
            }
            // Restore asks for no confirmation and starts the request at once.
            case R.id.trash_bottom_restore: {
                showLoading();

                ArrayList<String> fileIds = new ArrayList<>();

                fileIds.addAll(adapter.selectedFolderMap.keySet());
                fileIds.addAll(adapter.selectedFileMap.keySet());

                disposables.add(cloudApi.restoreTrashFiles(this.teamId, fileIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(this::hideLoading)
                        .subscribe(
                                this::onRestoreSucceeded,
                                e -> {
                                    e.printStackTrace();
                                    showToast(R.string.temporarily_fail_to_request);
                                }));

                break;
            }
        }
    }

    @Override
    public void onTabSelected(int position) {
        // no-op
    }

    /**
     * The same callback serves the file list and the location menu; a location pick updates the
     * index first, because reloadRootList reads it to choose the root and the API call.
     */
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int pos) {
        if (adapter instanceof CloudAdapter) {
            handleItemTap(pos);
        } else if (adapter instanceof FileCollectionMenuAdapter) {
            menuAdapter.selectedIndex = pos;
            screen.closeLocationMenu();
            screen.setLocationTitle(menuAdapter.items[pos]);
            reloadRootList();
        }
    }

    /**
     * A long press outside selection mode turns it on and selects the pressed row in the same
     * gesture; in selection mode it does nothing.
     */
    @Override
    public void onItemLongClick(RecyclerView.Adapter adapter, int pos) {
        if (BuildConfig.SELECTION_DISABLED) return;

        if (adapter instanceof CloudAdapter) {
            if (!this.adapter.selectionMode) {
                enterSelectionMode();
                handleItemTap(pos);
            }
        }
    }

    /**
     * Acts on a tap by location: it toggles the row's selection in selection mode, otherwise it
     * opens a folder, returns a file in single attach mode, or opens the viewer; trash rows can
     * only be selected.
     */
    public final void handleItemTap(int pos) {
        FileCollectionActivity.ViewMode singleAttach = FileCollectionActivity.ViewMode.MODE_CLOUD_ATTACH_SINGLE;

        switch (menuAdapter.selectedIndex) {
            case 0: {
                int adjustedPos = pos;
                // 루트가 아니면 0번 아이템은 상위 폴더로 이동
                if (!this.adapter.isAtRoot()) {
                    if (pos == 0) {
                        openParentFolder();
                        return;
                    }
                    adjustedPos--;
                }

                FileInfo file = this.adapter.files.get(adjustedPos);
                // During attach picking (foldersSelectable) a tapped folder is not toggled but
                // opened, so the user can browse inside it while choosing files.
                if (this.adapter.selectionMode && !(this.adapter.foldersSelectable && file.isFolder())) {
                    this.adapter.toggleSelection(adjustedPos);
                    long selectedItemsSize = ViewUtils.getTotalSize(this.adapter.getSelectedFiles());
                    this.screen.showSelectionInfo(this.adapter.getSelectedCount(), ViewUtils.formatSize(selectedItemsSize));
                    updateSelectionActions(this.adapter.getSelectedCount());
                    this.screen.refreshList();
                    return;
                }

                if (file.isFolder()) {
                    // The stack is copied before the open folder is appended, so the stack the
                    // adapter holds now stays unchanged until the new folder loads.
                    ArrayDeque<FileInfo> parentStack = new ArrayDeque<>(this.adapter.parentStack);
                    parentStack.offer(this.adapter.currentFolder);
                    openFolder(this.teamId, file, parentStack);
                } else {
                    if (isAttachMode() && mode == singleAttach) {
                        ArrayList<FileInfo> files = new ArrayList<>();
                        files.add(file);
                        this.screen.finishWithResult(new Intent().putParcelableArrayListExtra("ResultFiles", files));
                    } else {
                        ArrayList<FileInfo> files = new ArrayList<>();
                        int firstFileIndex = 0;
                        for (int i = 0; i < adapter.files.size(); i++) {
                            if (!adapter.files.get(i).isFolder()) {
                                firstFileIndex = i;
                                break;
                            }
                        }

                        files.addAll(adapter.files.subList(firstFileIndex, adapter.files.size()));

                        int index = files.indexOf(file);

                        FileInfo folder = this.adapter.currentFolder;
                        Intent intent = ImageDetailViewActivity.createSortedFilesIntent(context, this.teamId, files, index, this.lastVersion, loadedCount, currentSortKey(), sortOrder, folder != null ? folder.fileId : null);
                        intent.putExtra("Type", 8);
                        screen.openFileDetail(intent);
                    }

                }
                break;
            }
            // The stash list has no up row, so the position indexes files directly; the viewer
            // receives the whole list here, with no filtering of folders.
            case 1: {
                if (this.adapter.selectionMode) {
                    this.adapter.toggleSelection(pos);
                    long selectedItemsSize = ViewUtils.getTotalSize(this.adapter.getSelectedFiles());
                    this.screen.showSelectionInfo(this.adapter.getSelectedCount(), ViewUtils.formatSize(selectedItemsSize));
                    updateSelectionActions(this.adapter.getSelectedCount());
                    this.screen.refreshList();
                    return;
                }

                if (this.mode == singleAttach) {
                    ArrayList<FileInfo> files = new ArrayList<>();
                    files.add(adapter.files.get(pos));
                    this.screen.finishWithResult(new Intent().putParcelableArrayListExtra("ResultFiles", files));
                } else {
                    FileInfo folder = this.adapter.currentFolder;
                    Intent intent = ImageDetailViewActivity.createSortedFilesIntent(context, this.teamId, this.adapter.files, pos, this.lastVersion, loadedCount, currentSortKey(), sortOrder, folder == null ? null : folder.fileId);
                    intent.putExtra("Type", 10);
                    screen.openFileDetail(intent);
                }
                break;
            }
            case 2: {
                if (this.adapter.selectionMode) {
                    this.adapter.toggleSelection(pos);
                    long selectedItemsSize = ViewUtils.getTotalSize(this.adapter.getSelectedFiles());
                    this.screen.showSelectionInfo(this.adapter.getSelectedCount(), ViewUtils.formatSize(selectedItemsSize));
                    updateSelectionActions(this.adapter.getSelectedCount());
                    this.screen.refreshList();
                    return;
                }

                showToast(R.string.cannot_open_trashfile);
                break;
            }
        }
    }

    /**
     * Picks the bottom bar for the current selection. With nothing selected the bar hides, and
     * attach mode rebuilds the toolbar. Attach picking gets its own bar; the drive picks by the
     * mix of selected folders and files, one or many of each; the stash and trash pick by count
     * alone.
     */
    public final void updateSelectionActions(int selectedCount) {
        if (selectedCount == 0) {
            screen.hideBottomMenu();
            if (isAttachMode()) {
                screen.invalidateOptionsMenu();
            }
        } else {
            if (this.adapter.foldersSelectable) {
                screen.showAttachBottomMenu();
            } else {
                switch (menuAdapter.selectedIndex) {
                    case 0:
                        if (!this.adapter.selectedFolderMap.isEmpty() && this.adapter.selectedFileMap.isEmpty()) {
                            if (this.adapter.selectedFolderMap.size() == 1) {
                                screen.showSingleFolderBottomMenu();
                            } else {
                                screen.showMultiFolderBottomMenu();
                            }
                        } else if (this.adapter.selectedFolderMap.isEmpty() && !this.adapter.selectedFileMap.isEmpty()) {
                            if (this.adapter.selectedFileMap.size() == 1) {
                                screen.showSingleFileBottomMenu();
                            } else {
                                screen.showMultiFileBottomMenu();
                            }
                        } else if (!this.adapter.selectedFolderMap.isEmpty() && !this.adapter.selectedFileMap.isEmpty()) {
                            screen.showMixedBottomMenu();
                        }
                        break;
                    case 1:
                        if (this.adapter.getSelectedFiles().size() == 1) {
                            this.screen.showStashSingleBottomMenu();
                        } else if (this.adapter.getSelectedFiles().size() > 1) {
                            this.screen.showStashMultiBottomMenu();
                        }
                        break;
                    case 2:
                        if (this.adapter.getSelectedFiles().size() == 1) {
                            this.screen.showTrashSingleBottomMenu();
                        } else if (this.adapter.getSelectedFiles().size() > 1) {
                            this.screen.showTrashMultiBottomMenu();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Empties all selection maps and hides the bottom bar. Attach picking keeps selectionMode on
     * so taps still pick; otherwise selection mode ends, the header title returns, and the menu is
     * rebuilt.
     */
    @Override
    public void clearSelection() {
        screen.hideBottomMenu();

        if (this.adapter.foldersSelectable) {
            adapter.selectedFiles.clear();
            adapter.selectedFileMap.clear();
            adapter.selectedFolderMap.clear();
        } else {
            this.adapter.selectionMode = false;
            adapter.selectedFiles.clear();
            adapter.selectedFileMap.clear();
            adapter.selectedFolderMap.clear();
            if (isAttachMode()) {
                screen.setHeaderTitle(R.string.attach_file, "");
            } else {
                screen.setHeaderTitle(R.string.drive, "");
            }
            screen.invalidateOptionsMenu();
        }

        screen.setLocationMenuVisible(true);
        screen.refreshList();
    }

    /**
     * Asks for the next page once the last row is visible: total is the last position, and last >=
     * total means it is on screen, so with 40 rows total is 39. Lists of one row or none never
     * page. GridLayoutManager extends LinearLayoutManager, so grid layouts also take the first
     * branch.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (loading || reachedEnd) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int last, total;

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lln = (LinearLayoutManager) layoutManager;
            total = lln.getItemCount() - 1;
            last = lln.findLastVisibleItemPosition();
        } else {
            GridLayoutManager lln = (GridLayoutManager) layoutManager;
            total = lln.getItemCount() - 1;
            last = lln.findLastVisibleItemPosition();
        }

        if (last >= total && total > 0) {
            loadNextPage();
        }
    }

    /**
     * Hides the location selector so the location cannot change while rows are selected, and
     * rebuilds the menu so it shows the selection count.
     */
    public void enterSelectionMode() {
        adapter.selectionMode = true;
        screen.setLocationMenuVisible(false);
        screen.showSelectionInfo(0, "0");
        screen.refreshList();
        screen.invalidateOptionsMenu();
    }

    /**
     * A file added elsewhere, such as by an upload, is inserted only when its folder is the one
     * shown.
     */
    public void onEvent(FileAddedEvent event) {
        insertSorted(event.folder, event.file);
    }

    /**
     * Updates the list for an operation done on another screen, where event.file is the affected
     * folder and event.files the changed items. A move or restore inserts the items if that folder
     * is open and removes them from the open folder otherwise; a copy inserts when the target is
     * open; a delete adds the items to an open trash root and removes them elsewhere; a permanent
     * delete removes them only from the trash root.
     */
    public void onEvent(FileOperationEvent event) {
        if (event.action == FileOperationEvent.OperationType.Move
                || event.action == FileOperationEvent.OperationType.Restore) {
            if (adapter.currentFolder.isSameFile(event.file)) {
                for (FileInfo newFile : event.files) {
                    insertSorted(event.file, newFile);
                }
            } else {
                applyRemovedFiles(event.file, event.files);
            }
        } else if (event.action == FileOperationEvent.OperationType.Copy) {
            for (FileInfo newFile : event.files) {
                insertSorted(event.file, newFile);
            }
        } else if (event.action == FileOperationEvent.OperationType.Delete) {
            if (adapter.currentFolder.isTrashRoot()) {
                for (FileInfo newFile : event.files) {
                    insertSorted(event.file, newFile);
                }
            } else {
                // The removal helper compares rootId alone, so a blank folder carrying the open
                // folder's rootId lets the deleted ids be removed from whatever folder is open.
                FileInfo folder = new FileInfo();
                folder.rootId = this.adapter.currentFolder.rootId;
                applyRemovedFiles(folder, event.files);
            }
        } else if (event.action == FileOperationEvent.OperationType.PerfectDelete) {
            if (adapter.currentFolder.isTrashRoot()) {
                FileInfo folder = new FileInfo();
                folder.rootId = this.adapter.currentFolder.rootId;
                applyRemovedFiles(folder, event.files);
            }
        }
    }

    /**
     * Removes rows by fileId when the folder's rootId matches the open folder's; rows are indexed
     * in a LinkedHashMap so the order is kept. Example: [a, b, c] with changes [b, x] leaves [a,
     * c] and lowers both counters by one, because x was not listed. Rows sharing a fileId collapse
     * to one.
     */
    public final void applyRemovedFiles(
            FileInfo folder,
            ArrayList<FileInfo> changedFiles
    ) {
        if (this.adapter.currentFolder.rootId != folder.rootId) {
            return;
        }

        LinkedHashMap<String, FileInfo> files = new LinkedHashMap<>();

        for (FileInfo file : this.adapter.files) {
            files.put(file.fileId, file);
        }

        for (FileInfo file : changedFiles) {
            if (files.remove(file.fileId) != null) {
                lastVersion--;
                loadedCount--;
            }
        }

        this.adapter.files.clear();
        this.adapter.files.addAll(files.values());
        this.adapter.notifyDataSetChanged();

        if (this.adapter.files == null || this.adapter.files.isEmpty()) {
            showEmptyMessage();
        } else {
            screen.hideEmptyView();
        }
    }

    /**
     * Inserts one row where the current sort puts it, folders before files, or drops it when
     * folder is not the open folder. When the kinds differ a new folder goes before the first file
     * and a new file moves past the folders; within a kind, ascending order inserts before the
     * first larger row and descending before the first smaller. Example: ascending names [Docs/,
     * b.txt, d.txt] with c.txt: the folder is skipped, b does not compare larger, d does, giving
     * index 2. Each insert raises both counters so the next page starts one row later.
     */
    public final void insertSorted(FileInfo folder, FileInfo file) {

        if (!adapter.currentFolder.isSameFile(folder)) {
            return;
        }

        List<FileInfo> files = adapter.files;

        // An empty list takes the row directly and hides the empty view that was showing.
        if (files.isEmpty()) {
            lastVersion++;
            loadedCount++;
            files.add(file);
            screen.hideEmptyView();
            screen.refreshList();
            return;
        }

        for (int i = 0; i < files.size(); i++) {
            FileInfo currentFile = files.get(i);

            if (file.isFolder() != currentFile.isFolder()) {
                if (currentFile.isFolder()) {
                    // do nothing
                } else if (file.isFolder()) {
                    lastVersion++;
                    loadedCount++;
                    files.add(i, file);
                    break;
                }
            } else {
                // Any sortField other than "name" compares modifiedTime, including the stash,
                // whose server sort key is "created".
                if (sortOrder == 0) {
                    if (sortField.equals("name")) {
                        if (currentFile.name.compareTo(file.name) > 0) {
                            lastVersion++;
                            loadedCount++;
                            files.add(i, file);
                            break;
                        }
                    } else {
                        if (currentFile.modifiedTime > file.modifiedTime) {
                            lastVersion++;
                            loadedCount++;
                            files.add(i, file);
                            break;
                        }
                    }
                } else {
                    if (sortField.equals("name")) {
                        if (currentFile.name.compareTo(file.name) < 0) {
                            lastVersion++;
                            loadedCount++;
                            files.add(i, file);
                            break;
                        }
                    } else {
                        if (currentFile.modifiedTime < file.modifiedTime) {
                            lastVersion++;
                            loadedCount++;
                            files.add(i, file);
                            break;
                        }
                    }
                }
            }

            // 마지막까지 왔는데도 없으면 마지막에 추가
            if (i == files.size() - 1) {
                lastVersion++;
                loadedCount++;
                files.add(file);
                break;
            }
        }

        screen.refreshList();
    }

    /**
     * Tags rows with the team id and a given location; onFolderListLoaded passes the folder's own
     * location.
     */
    public final void assignTeamAndScope(ArrayList<FileInfo> files, long targetId, String scope) {
        for (FileInfo file : files) {
            file.rootId = targetId;
            file.location = scope;
        }
    }

    /**
     * Tags rows with the team id, which applyRemovedFiles compares, and a location from the
     * selected index: "normal", "stash" or "trash". An index outside 0 to 2 leaves the location as
     * it was.
     */
    public final void assignTeamAndScope(List<FileInfo> files, long targetId) {
        for (FileInfo file : files) {
            file.rootId = targetId;

            switch (this.menuAdapter.selectedIndex) {
                case 0:
                    file.location = "normal";
                    break;
                case 1:
                    file.location = "stash";
                    break;
                case 2:
                    file.location = "trash";
                    break;
            }
        }
    }

    /**
     * Saves team and location index; start reads "lcltype" back on the next visit.
     */
    public final void saveLastLocation(long teamId, int selectedIndex) {
        AppSettings settings = this.prefs;
        settings.editor.putLong("lclteam", teamId);
        settings.editor.putInt("lcltype", selectedIndex);
        settings.editor.apply();
    }

    /**
     * The create-folder dialog passes the entered name in the view's tag; without a String tag the
     * user is asked for a name. The open folder is captured before the request so onFolderCreated
     * adds the row to the folder it was made in.
     */
    public void onCreateFolderClick(View view) {
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof String)) {
            showToast(R.string.insert_foldername_alert);
            return;
        }

        showLoading();

        FileInfo currentFolder = this.adapter.currentFolder;
        String id = currentFolder.fileId;
        String folderName = (String) tag;

        disposables.add(cloudApi.createFolder(this.teamId, id, new FolderNameRequest(folderName))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .subscribe(
                        result -> onFolderCreated(currentFolder, folderName, result),
                        e -> {
                            e.printStackTrace();
                            showToast(R.string.temporarily_fail_to_request);
                        }));
    }
}
