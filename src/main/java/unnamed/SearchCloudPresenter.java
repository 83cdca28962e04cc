/*
 * Drives a cloud-file search screen. search sends the trimmed query Base64-encoded to the API and
 * fills the adapter; onItemClick either opens the tapped entry or, in selection mode, toggles it
 * in the adapter's selection maps and picks which bottom-menu buttons the activity shows. The
 * adapter splits the selection into normal folders, normal files, stash files and trash files, and
 * menuState records the combination seen on the last toggle. setSelectionMode switches modes,
 * swapping the search widgets and clearing the maps when leaving. After restore, delete or
 * permanent delete the entries are updated locally and a FileOperation is posted on
 * CloudFilePresenter's event bus, while each request is kept in disposables so a new search
 * cancels it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavex.teamup.api.retrofit.response.CloudSearchFile;
import com.peltavex.teamup.api.retrofit.response.CloudSearchResult;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;
import com.peltavex.teamup.ui.filecollection.SearchCloudActivity;
import com.peltavex.teamup.ui.filecollection.adapter.SearchCloudAdapter;
import com.peltavex.teamup.ui.image.ImageDetailViewActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchCloudPresenter implements SearchCloudContract {
    /**
     * Shared with the view: its files list and selection maps are read and written directly here,
     * and notifyDataSetChanged is called after each change.
     */
    public SearchCloudAdapter adapter;
    public Context context;
    /**
     * Holds each running request; search clears it, which disposes any pending search, folder-path
     * or permanent-delete request before a new search starts.
     */
    public CompositeDisposable disposables;
    /**
     * Each widget access below casts this to SearchCloudActivity.
     */
    public SearchCloudView view;
    public TeamUpApiClient apiService;
    /**
     * Mirrors the progress bar: set by showLoading, cleared by hideLoading.
     */
    public boolean loading;
    public long teamId;
    /**
     * Loads a folder's path before jumping into it from a result; built on the same API client as
     * the presenter.
     */
    public FolderParentsLoader fileCollectionLoader;
    /**
     * The bottom-menu case chosen by the last selection toggle; Etc when nothing, or a mix that
     * hides both menus, is selected.
     */
    public MenuState menuState;
    /**
     * When true, taps toggle selection instead of opening entries; setSelectionMode keeps the
     * adapter's own flag in step.
     */
    public boolean selectionMode;
    /**
     * Sent as the path in each FileOperation posted after restore, delete or permanent delete;
     * nothing in this class assigns it, so it holds whatever an outside caller set, or null.
     */
    public ArrayList<FileInfo> parentFolders;
    /**
     * Set by appendSearchResults once a page comes back empty.
     */
    public boolean reachedEnd;
    /** The team whose cloud is searched (the same as teamId). */
    public long groupId;
    /** The adapter's selection, by bucket, as the bottom menus read it. */
    public Selection selection;
    /** The entries the last bottom-menu action works on. */
    public ArrayList<FileInfo> targetFiles = new ArrayList<>();

    public SearchCloudPresenter(Context context, SearchCloudView view, long teamId,
                                SearchCloudAdapter adapter) {
        this.context = context;
        this.view = view;
        this.teamId = teamId;
        this.adapter = adapter;
        disposables = new CompositeDisposable();
        apiService = TeamUpApiClient.instance;
        fileCollectionLoader = new FolderParentsLoader(apiService);
        // No menu case until the first selection toggle.
        menuState = MenuState.Etc;
        groupId = teamId;
        selection = new Selection(adapter);
    }

    public void onItemClick(RecyclerView.Adapter v, int position) {
        if (selectionMode) { // 아이템 선택 모드시
            // position indexes the adapter's current files list, which search empties and
            // showSearchResults replaces.
            FileInfo info = adapter.files.get(position);

            // 선택 상태 토글
            if (adapter.selectedKeys.contains(info.fileId)) {
                adapter.selectedKeys.remove(info.fileId);
                // Each entry lands in at most one bucket: normal entries by folder or file,
                // otherwise stash or trash; an entry in none of these locations changes
                // selectedKeys only.
                if (info.isNormal()) {
                    if (info.isFolder()) {
                        adapter.selectedFolders.remove(info.fileId);
                    } else {
                        adapter.selectedFiles.remove(info.fileId);
                    }
                } else if (info.isStash()) {
                    adapter.selectedStashFiles.remove(info.fileId);
                } else if (info.isTrash()) {
                    adapter.selectedTrashFiles.remove(info.fileId);
                }
            } else {
                adapter.selectedKeys.add(info.fileId);
                if (info.isNormal()) {
                    if (info.isFolder()) {
                        adapter.selectedFolders.put(info.fileId, info);
                    } else {
                        adapter.selectedFiles.put(info.fileId, info);
                    }
                } else if (info.isStash()) {
                    adapter.selectedStashFiles.put(info.fileId, info);
                } else if (info.isTrash()) {
                    adapter.selectedTrashFiles.put(info.fileId, info);
                }
            }
            // Full redraw so the tapped row shows its new checked state.
            adapter.notifyDataSetChanged();

            // Only normal files count toward the title: folders, stash and trash entries add to
            // neither count nor size. E.g. two files of 1,000 and 2,500 bytes plus one folder give
            // a count of 2 and a size of 3,500 bytes.
            Collection<FileInfo> selectedFileInfos = adapter.selectedFiles.values();

            long size = 0;

            // 선택한 아이템 각각의 사용량 더해주기
            for (FileInfo value : selectedFileInfos) {
                size += value.size;
            }

            // The title updates before any menu decision, so it stays current even when the
            // fallback at the end hides both menus.
            int selectedItemCount = selectedFileInfos.size();

            // 제목 보여주기
            ((SearchCloudActivity) view).updateSelectionTitle(selectedItemCount, ViewUtils.formatFileSize(size));

            // With no trash selected, the cloud menu is set by which of folders, files and stash
            // are present; trash gets the trash menu only when nothing else is selected; an empty
            // selection and trash mixed with anything else fall through to the end.
            if (adapter.selectedTrashFiles.isEmpty()) {
                if (adapter.selectedFolders.isEmpty() && adapter.selectedFiles.isEmpty()) {
                    // 스태시
                    if (!adapter.selectedStashFiles.isEmpty()) {
                        if (adapter.selectedStashFiles.size() == 1) { // 파일이 하나 선택된경우
                            SearchCloudActivity activity = (SearchCloudActivity) view;
                            activity.bottomCloudMenu.setVisibility(View.VISIBLE);
                            activity.downBtn.setVisibility(View.VISIBLE);
                            // Share and copy stay hidden for stash entries whatever their count.
                            activity.shareMenu.setVisibility(View.GONE);
                            activity.deleteBtn.setVisibility(View.VISIBLE);
                            activity.moreBtn.setVisibility(View.VISIBLE);
                            activity.openMenu.setVisibility(View.VISIBLE);
                            activity.copyMenu.setVisibility(View.GONE);
                            activity.moveMenu.setVisibility(View.VISIBLE);
                            activity.moveInMenu.setVisibility(View.VISIBLE);
                            menuState = MenuState.StashSingleFile;
                            return;
                        }
                        // 2개 이상의 파일이 선택된 경우
                        SearchCloudActivity activity = (SearchCloudActivity) view;
                        // Two or more stash files lose open and move-in, keeping download, delete,
                        // more and move.
                        activity.bottomCloudMenu.setVisibility(View.VISIBLE);
                        activity.downBtn.setVisibility(View.VISIBLE);
                        activity.shareMenu.setVisibility(View.GONE);
                        activity.deleteBtn.setVisibility(View.VISIBLE);
                        activity.moreBtn.setVisibility(View.VISIBLE);
                        activity.openMenu.setVisibility(View.GONE);
                        activity.copyMenu.setVisibility(View.GONE);
                        activity.moveMenu.setVisibility(View.VISIBLE);
                        activity.moveInMenu.setVisibility(View.GONE);
                        menuState = MenuState.StashMultipleFiles;
                        return;
                    }
                } else {
                    // 클라우드
                    if (adapter.selectedStashFiles.isEmpty()) {
                        if (!adapter.selectedFolders.isEmpty()
                                && adapter.selectedFiles.isEmpty()) { // 폴더만 선택된경우
                            if (adapter.selectedFolders.size() == 1) { // 폴더가 하나
                                SearchCloudActivity activity = (SearchCloudActivity) view;
                                activity.bottomCloudMenu.setVisibility(View.VISIBLE);
                                // Download and share are hidden whenever a folder is in the
                                // selection, in this branch and the stash mixes below.
                                activity.downBtn.setVisibility(View.GONE);
                                activity.shareMenu.setVisibility(View.GONE);
                                activity.deleteBtn.setVisibility(View.VISIBLE);
                                activity.moreBtn.setVisibility(View.VISIBLE);
                                activity.openMenu.setVisibility(View.GONE);
                                activity.copyMenu.setVisibility(View.VISIBLE);
                                activity.moveMenu.setVisibility(View.VISIBLE);
                                // Move-in shows only when exactly one entry is selected: a single
                                // folder, a single file or a single stash file.
                                activity.moveInMenu.setVisibility(View.VISIBLE);
                                menuState = MenuState.CloudSingleFolder;
                                return;
                            }
                            // 폴더가 두개 이상
                            SearchCloudActivity activity = (SearchCloudActivity) view;
                            activity.bottomCloudMenu.setVisibility(View.VISIBLE);
                            activity.downBtn.setVisibility(View.GONE);
                            activity.shareMenu.setVisibility(View.GONE);
                            activity.deleteBtn.setVisibility(View.VISIBLE);
                            activity.moreBtn.setVisibility(View.VISIBLE);
                            activity.openMenu.setVisibility(View.GONE);
                            activity.copyMenu.setVisibility(View.VISIBLE);
                            activity.moveMenu.setVisibility(View.VISIBLE);
                            activity.moveInMenu.setVisibility(View.GONE);
                            menuState = MenuState.CloudMultipleFolders;
                            return;
                        }
                        if (adapter.selectedFolders.isEmpty()
                                && !adapter.selectedFiles.isEmpty()) { // 파일만 선택된 경우
                            if (adapter.selectedFiles.size() == 1) { // 파일이 하나
                                SearchCloudActivity activity = (SearchCloudActivity) view;
                                activity.bottomCloudMenu.setVisibility(View.VISIBLE);
                                activity.downBtn.setVisibility(View.VISIBLE);
                                activity.shareMenu.setVisibility(View.VISIBLE);
                                activity.deleteBtn.setVisibility(View.VISIBLE);
                                activity.moreBtn.setVisibility(View.VISIBLE);
                                // Open appears only here and for a single stash file, never for
                                // folders or multiple entries.
                                activity.openMenu.setVisibility(View.VISIBLE);
                                activity.copyMenu.setVisibility(View.VISIBLE);
                                activity.moveMenu.setVisibility(View.VISIBLE);
                                activity.moveInMenu.setVisibility(View.VISIBLE);
                                menuState = MenuState.CloudSingleFile;
                                return;
                            }
                            // 파일이 두개 이상
                            SearchCloudActivity activity = (SearchCloudActivity) view;
                            activity.bottomCloudMenu.setVisibility(View.VISIBLE);
                            activity.downBtn.setVisibility(View.VISIBLE);
                            activity.shareMenu.setVisibility(View.VISIBLE);
                            activity.deleteBtn.setVisibility(View.VISIBLE);
                            activity.moreBtn.setVisibility(View.VISIBLE);
                            activity.openMenu.setVisibility(View.GONE);
                            activity.copyMenu.setVisibility(View.VISIBLE);
                            activity.moveMenu.setVisibility(View.VISIBLE);
                            activity.moveInMenu.setVisibility(View.GONE);
                            menuState = MenuState.CloudMultipleFiles;
                            return;
                        }
                        // 파일 폴더 섞여있을때
                        SearchCloudActivity activity = (SearchCloudActivity) view;
                        activity.bottomCloudMenu.setVisibility(View.VISIBLE);
                        // One or more folders together with one or more files: the multi-item set
                        // without download or share.
                        activity.downBtn.setVisibility(View.GONE);
                        activity.shareMenu.setVisibility(View.GONE);
                        activity.deleteBtn.setVisibility(View.VISIBLE);
                        activity.moreBtn.setVisibility(View.VISIBLE);
                        activity.openMenu.setVisibility(View.GONE);
                        activity.copyMenu.setVisibility(View.VISIBLE);
                        activity.moveMenu.setVisibility(View.VISIBLE);
                        activity.moveInMenu.setVisibility(View.GONE);
                        menuState = MenuState.CloudFolderFile;
                        return;
                    }
                    // From here stash is always present alongside normal entries; copy stays
                    // hidden in all three cases, and counts are not checked, so one folder plus
                    // one stash file already lands here.
                    if (!adapter.selectedFolders.isEmpty() && adapter.selectedFiles.isEmpty()
                            && adapter.selectedStashFiles.isEmpty()) {
                        SearchCloudActivity activity = (SearchCloudActivity) view;
                        activity.downBtn.setVisibility(View.GONE);
                        activity.shareMenu.setVisibility(View.GONE);
                        activity.deleteBtn.setVisibility(View.VISIBLE);
                        activity.moreBtn.setVisibility(View.VISIBLE);
                        activity.openMenu.setVisibility(View.GONE);
                        activity.copyMenu.setVisibility(View.GONE);
                        activity.moveMenu.setVisibility(View.VISIBLE);
                        activity.moveInMenu.setVisibility(View.GONE);
                        menuState = MenuState.CloudStashMultipleFolder;
                        return;
                    }
                    if (adapter.selectedFolders.isEmpty()
                            && !adapter.selectedFiles.isEmpty()
                            && !adapter.selectedStashFiles.isEmpty()) { // 파일 스태시 섞여있을때
                        SearchCloudActivity activity = (SearchCloudActivity) view;
                        activity.downBtn.setVisibility(View.VISIBLE);
                        activity.shareMenu.setVisibility(View.GONE);
                        activity.deleteBtn.setVisibility(View.VISIBLE);
                        activity.moreBtn.setVisibility(View.VISIBLE);
                        activity.openMenu.setVisibility(View.GONE);
                        activity.copyMenu.setVisibility(View.GONE);
                        activity.moveMenu.setVisibility(View.VISIBLE);
                        activity.moveInMenu.setVisibility(View.GONE);
                        menuState = MenuState.CloudStashMultipleFiles;
                        return;
                    }
                    // Since stash is present and folders-without-files was caught above, reaching
                    // here means folders, files and stash are all selected.
                    if (!adapter.selectedFolders.isEmpty()
                            && (!adapter.selectedFiles.isEmpty()
                            || !adapter.selectedStashFiles.isEmpty())) { // 폴더와 파일 또는 스태시가 섞여있을때
                        SearchCloudActivity activity = (SearchCloudActivity) view;
                        activity.downBtn.setVisibility(View.GONE);
                        activity.shareMenu.setVisibility(View.GONE);
                        activity.deleteBtn.setVisibility(View.VISIBLE);
                        activity.moreBtn.setVisibility(View.VISIBLE);
                        activity.openMenu.setVisibility(View.GONE);
                        activity.copyMenu.setVisibility(View.GONE);
                        activity.moveMenu.setVisibility(View.VISIBLE);
                        activity.moveInMenu.setVisibility(View.GONE);
                        menuState = MenuState.CloudStashFolderFiles;
                        return;
                    }
                }
            } else if (adapter.selectedFolders.isEmpty()
                    && adapter.selectedFiles.isEmpty()
                    && adapter.selectedStashFiles.isEmpty()) {
                // 휴지통 일때
                if (adapter.selectedTrashFiles.size() == 1) { // 파일이 하나 선택된경우
                    // Trash gets its own menu: the cloud menu is hidden and only restore,
                    // permanent delete and, for a single entry, move-in are offered.
                    SearchCloudActivity activity = (SearchCloudActivity) view;
                    activity.bottomCloudMenu.setVisibility(View.GONE);
                    activity.bottomTrashMenu.setVisibility(View.VISIBLE);
                    activity.trashRestoreMenu.setVisibility(View.VISIBLE);
                    activity.trashPerfectDeleteMenu.setVisibility(View.VISIBLE);
                    activity.trashMoveInMenu.setVisibility(View.VISIBLE);
                    menuState = MenuState.TrashSingle;
                    return;
                }
                // 2개 이상의 파일이 선택된 경우
                SearchCloudActivity activity = (SearchCloudActivity) view;
                activity.bottomCloudMenu.setVisibility(View.GONE);
                activity.bottomTrashMenu.setVisibility(View.VISIBLE);
                activity.trashRestoreMenu.setVisibility(View.VISIBLE);
                activity.trashPerfectDeleteMenu.setVisibility(View.VISIBLE);
                activity.trashMoveInMenu.setVisibility(View.GONE);
                menuState = MenuState.TrashMultiple;
                return;
            }

            // 하나도 선택이 안되었거나 중복된 모드일때
            SearchCloudActivity activity = (SearchCloudActivity) view;
            // Fallback for an empty selection and for trash mixed with other kinds: the more sheet
            // closes and both menus hide.
            activity.hideMoreSheet();
            activity.bottomCloudMenu.setVisibility(View.GONE);
            activity.bottomTrashMenu.setVisibility(View.GONE);
            menuState = MenuState.Etc;
        } else {
            // 다중 선택 모드가 아닌 경우
            final FileInfo file = adapter.files.get(position);

            // Trash entries are never opened outside selection mode; a message is shown instead.
            if (file.isTrash()) {
                showMessageRes(R.string.cannot_open_trashfile);
                return;
            }

            // A folder needs its path loaded before the jump, so this step is asynchronous and its
            // request is kept in disposables, where a new search cancels it.
            if (file.isFolder()) {
                disposables.add(fileCollectionLoader.getParentFolders(
                        new FolderParentsLoader.FolderParentsParam(context, teamId, file.fileId)
                )
                        .compose(SchedulerProvider.<ArrayList<FileInfo>>ioToMainThreadSchedulers())
                        .subscribe(parents -> {
                            // The last element of the loaded list is dropped before it is handed
                            // over, e.g. [X, Y, Z] becomes [X, Y]; an empty list passes unchanged.
                            if (file.isFolder() && !parents.isEmpty()) {
                                // 마지막 경로 항목 제거
                                parents.remove(parents.size()-1);
                            }

                            view.startActivity(FileCollectionActivity.createCloudJumpIntent(teamId, context, file, parents));
                        }, throwable -> {
                            throwable.printStackTrace();
                            showMessageRes(R.string.temporarily_fail_to_request);
                        }));
            } else {
                // Normal files open as team files; any other non-trash entry reaching here uses
                // the single-file intent.
                if (file.isNormal()) {
                    view.startActivity(ImageDetailViewActivity.createTeamFileIntent(context, teamId, file));
                } else {
                    // stash file
                    view.startActivity(ImageDetailViewActivity.createTeamSingleFileIntent(context, teamId, file));
                }
            }
        }
    }

    public void search(String query) {
        // Disposes every pending request, not only an earlier search, so a slower older response
        // can't replace these results.
        disposables.clear();

        hideLoading();
        showLoading();
        // Old rows are removed before the request so they don't stay visible while it runs.
        adapter.files.clear();
        adapter.notifyDataSetChanged();

        // The server gets the trimmed text as Base64 without line breaks, built from the platform
        // default charset bytes; e.g. "  cat " sends the Base64 of the three bytes "cat".
        final String encQuery = Base64.encodeToString(query.trim().getBytes(), Base64.NO_WRAP);

        Disposable disposable = apiService.searchCloud(teamId, 0, 100, encQuery, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(result -> {
                    // Runs on the main thread because of observeOn, so it may touch the adapter
                    // and views; the untrimmed query is passed on.
                    showSearchResults(query, result);
                }, e -> {
                    e.printStackTrace();
                    showMessageRes(R.string.temporarily_fail_to_request);
                });

        disposables.add(disposable);
    }

    public final void hideLoading() {
        ((SearchCloudActivity) view).progressBar.setVisibility(View.GONE);
        // Cleared with the bar hidden, so loading always matches the spinner as long as both go
        // through these two methods.
        loading = false;
    }

    public final void showLoading() {
        ((SearchCloudActivity) view).progressBar.setVisibility(View.VISIBLE);
        loading = true;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;

        if (selectionMode) {
            SearchCloudActivity activity = (SearchCloudActivity) view;
            // The query is saved and both listeners detached before the search item collapses, so
            // the collapse doesn't reach them.
            activity.savedQuery = activity.searchView.getQuery().toString();
            activity.searchMenuItem.setOnActionExpandListener(null);
            activity.searchView.setOnQueryTextListener(null);
            activity.searchMenuItem.collapseActionView();
            activity.searchMenuItem.setVisible(false);
            activity.selectMenuItem.setVisible(false);
            // A fresh selection starts with a count of 0 and size "0".
            activity.updateSelectionTitle(0, "0");
        } else {
            SearchCloudActivity activity = (SearchCloudActivity) view;
            activity.hideMoreSheet();
            activity.bottomCloudMenu.setVisibility(View.GONE);
            activity.bottomTrashMenu.setVisibility(View.GONE);
            activity.searchMenuItem.setVisible(true);
            // Listeners are reattached only after the saved query is put back, so expanding and
            // setting text here reach neither one; false keeps setQuery from submitting.
            activity.searchMenuItem.expandActionView();
            activity.searchView.setQuery(activity.savedQuery, false);
            activity.searchMenuItem.setOnActionExpandListener(activity.actionExpandListener);
            activity.searchView.setOnQueryTextListener(activity.queryTextListener);
            activity.selectMenuItem.setVisible(true);

            //클리어
            adapter.selectedKeys.clear();
            // selectedKeys, cleared just above, and the four bucket maps are emptied together so
            // the checked rows and the menu buckets keep matching.
            adapter.selectedFolders.clear();
            adapter.selectedFiles.clear();
            adapter.selectedStashFiles.clear();
            adapter.selectedTrashFiles.clear();
        }

        // The adapter's flag is copied only after the maps are cleared, and one redraw then shows
        // both changes.
        adapter.selectionMode = this.selectionMode;
        adapter.notifyDataSetChanged();
    }

    public void showSearchResults(String query, CloudSearchResult result) throws Exception {
        // Converted first, though the emptiness check below tests the raw result.files.
        final List<FileInfo> files = CloudSearchFile.toFileInfoList(result.files);

        // An empty result only shows the empty view: search already cleared the list, and
        // searchQuery keeps its previous value.
        if (!result.files.isEmpty()) { // 결과가 있는 경우
            adapter.files = files;
            adapter.searchQuery = query;
            adapter.notifyDataSetChanged();
            ((SearchCloudActivity) view).emptyView.setVisibility(View.GONE);
        } else { // 빈 화면
            ((SearchCloudActivity) view).emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void handleSearchError(Throwable throwable) throws Exception {
        // Logs and shows the generic failure message, as search's inline error handler does.
        throwable.printStackTrace();
        showMessageRes(R.string.temporarily_fail_to_request);
    }

    public void appendSearchResults(CloudSearchResult result) throws Exception {
        final List<FileInfo> files = CloudSearchFile.toFileInfoList(result.files);

        // An empty page marks the end; a non-empty one is appended after the current rows.
        if (!result.files.isEmpty()) {
            adapter.files.addAll(files);
            adapter.notifyDataSetChanged();
        } else {
            reachedEnd = true;
        }
    }

    public void handleRestoreError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        showMessageRes(R.string.temporarily_fail_to_request);
    }

    public void restoreSelected() throws Exception {
        // Restored entries are changed in place rather than reloaded: location normal, modified
        // time now in seconds (12,345 ms gives 12), and no folder.
        for (final FileInfo f : this.adapter.selectedTrashFiles.values()) {
            f.location = "normal";
            f.modifiedTime = System.currentTimeMillis() / 1000;
            f.folder = null;
        }

        adapter.notifyDataSetChanged();
        // The count must be read before setSelectionMode(false), which empties selectedTrashFiles
        // and would make it 0.
        showMessage(String.format(context.getString(R.string.trash_file_restore_result_alert),
                adapter.selectedTrashFiles.size()));
        this.setSelectionMode(false);
        // Tells other screens through the shared bus, naming the team's root drive as the target
        // and parentFolders as the path.
        CloudFilePresenter.eventBus.post(new FileOperation(FileOperation.OperationType.Restore,
                FileInfo.createMyDrive(context, teamId), parentFolders));
    }

    public void handleSelectFolderError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        showMessageRes(R.string.temporarily_fail_to_request);
    }

    public void returnSelectedFolder(FileInfo selected, final ArrayList<FileInfo> parentFolders) throws Exception {
        // Works on a copy, so the caller's list is untouched. For [R, A, B] with a selected
        // folder, B is dropped and A returned with parents [R]; for a file, B is returned with
        // parents [R, A]; if nothing is left, the team's root drive is returned with no parents.
        final Deque<FileInfo> parents = new ArrayDeque<>(parentFolders);

        if (selected.isFolder()) {
            parents.pollLast();
        }

        final FileInfo folder = parents.isEmpty() ?
                FileInfo.createMyDrive(context, teamId) : parents.pollLast();

        // The chosen folder and its remaining path go back to the caller as the activity result,
        // then the screen closes.
        final Intent data = new Intent();
        data.putExtra("folder", folder);
        data.putExtra("parents", new ArrayList<>(parents));

        ((SearchCloudActivity) view).setResult(Activity.RESULT_OK, data);
        ((SearchCloudActivity) view).finish();
    }

    public void perfectDeleteSelected() throws Exception {
        // Unlike restore and delete, rows are removed from the list; List.remove matches each
        // selected entry by equals.
        for (final FileInfo f : adapter.selectedTrashFiles.values()) {
            adapter.files.remove(f);
        }

        adapter.notifyDataSetChanged();

        // As in restore, the count is taken before setSelectionMode(false) clears the trash
        // selection.
        showMessage(String.format(context.getString(R.string.trash_file_perfect_delete_result_alert),
                adapter.selectedTrashFiles.size()));
        // 다중 선택 종료
        this.setSelectionMode(false);
        // 폴더 삭제 알림
        CloudFilePresenter.eventBus.post(FileOperation.createPerfectDelete(parentFolders));
    }

    public void handleDeleteError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        showMessageRes(R.string.temporarily_fail_to_request);
    }

    public void deleteSelected(Map<String, FileInfo> mapD) throws Exception {
        // Marks whatever map it is given as trash in place, so the caller picks which bucket is
        // deleted.
        for (final FileInfo f : mapD.values()) {
            f.location = "trash";
            f.modifiedTime = System.currentTimeMillis() / 1000;
            f.folder = null;
        }

        adapter.notifyDataSetChanged();
        // The count is read before setSelectionMode(false), which clears the adapter maps the
        // caller may have passed in.
        showMessage(String.format(context.getString(R.string.drive_file_deletion_complete_alert),
                mapD.values().size()));
        // 다중 선택 종료
        this.setSelectionMode(false);
        // 폴더 삭제 알림
        CloudFilePresenter.eventBus.post(new FileOperation(FileOperation.OperationType.Delete,
                FileInfo.createTrash(context, teamId), parentFolders));
    }

    public void moveSelected(ArrayList<String> parentFolders, View sheet) {
        // parentFolders here is the list sent in the request, not the field of the same name.
        this.showLoading();

        // Sends the given list to the API's permanent trash delete; the spinner stays on until
        // doFinally, whether the call completes, fails or is disposed.
        final Disposable disposable = apiService.deletePermanentlyOnTrash(
                teamId, parentFolders
        )
                .compose(SchedulerProvider.completable)
                .doFinally(this::hideLoading)
                .subscribe(this::perfectDeleteSelected, throwable -> {
                    throwable.printStackTrace();
                    showMessageRes(R.string.temporarily_fail_to_request);
                });

        this.disposables.add(disposable);
    }

    public final void showMessageRes(int resId) {
        // The resource id is resolved to text through the presenter's context.
        showMessage(context.getString(resId));
    }

    public final void showMessage(String message) {
        SearchCloudActivity activity = (SearchCloudActivity) this.view;
        // Every message is shown as a snackbar on the activity.
        SnackbarUtils.makeSnackbarText(activity, message, -1).show();
    }

    /**
     * The adapter's four selection maps: normal folders, normal files, stash files (media) and
     * trash. They are the same map objects, so the menus always see the current selection.
     */
    public static final class Selection {
        public final Map<String, FileInfo> folderMap;
        public final Map<String, FileInfo> fileMap;
        public final Map<String, FileInfo> mediaMap;
        public final Map<String, FileInfo> trashMap;

        /**
         * The map references are captured once here; if the adapter later swaps in new map
         * objects, these final fields keep the old ones.
         */
        public Selection(SearchCloudAdapter adapter) {
            folderMap = adapter.selectedFolders;
            fileMap = adapter.selectedFiles;
            mediaMap = adapter.selectedStashFiles;
            trashMap = adapter.selectedTrashFiles;
        }
    }

    /**
     * One constant per bottom-menu case chosen in onItemClick; Etc covers no selection and the
     * mixes that hide both menus.
     */
    public enum MenuState {
        CloudSingleFolder,
        CloudMultipleFolders,
        CloudSingleFile,
        CloudMultipleFiles,
        CloudFolderFile,
        StashSingleFile,
        StashMultipleFiles,
        TrashSingle,
        TrashMultiple,
        CloudStashMultipleFolder,
        CloudStashMultipleFiles,
        CloudStashFolderFiles,
        Etc
    }
}
