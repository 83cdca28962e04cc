/*
 * Lets the user browse the folders of one cloud storage and pick a destination. It requests a
 * folder's children from the API and stores the list, current folder and parent stack on the
 * adapter. It then refreshes the path label and bottom button on the activity. The loading flag is
 * set by showProgress and cleared by the result, error or doFinally callbacks, so a second request
 * cannot start while one is pending. loadFolders returns to the root, openFolder goes down a
 * level, moduleUp goes up one, and the move and copy callbacks put the chosen destination into a
 * result intent and finish the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.StorageInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.filecollection.CloudFolderSelectActivity;
import com.peltavex.teamup.ui.filecollection.adapter.CloudFolderSelectAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import retrofit2.HttpException;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CloudFolderSelectPresenter implements FolderSelectPresenter {


    public CloudFolderSelectActivity.Mode mode;
    public Context context;
    public CloudFolderSelectView view;
    public TeamUpApiClient repository;
    /**
     * True from showProgress until a request ends; loadFolders, openFolder and moduleUp return
     * early while it is set.
     */
    public boolean loading;
    /**
     * permissionKeys is read only by updateBottomButton; in mode ordinal 1 a null set always takes
     * the enabled branch.
     */
    public Set<String> permissionKeys, selectableKeys, hiddenKeys;
    public CloudFolderSelectAdapter adapter;
    /**
     * Not assigned by the constructor, so it stays 0 until set; every folder request, the rootId
     * stamp and the capacity lookup use it.
     */
    public long storageId;

    public CloudFolderSelectPresenter(Context context,
                                      CloudFolderSelectActivity.Mode mode,
                                      CloudFolderSelectView view,
                                      CloudFolderSelectAdapter adapter) {
        this.repository = TeamUpApiClient.instance;
        this.context = context;
        this.mode = mode;
        this.view = view;
        this.adapter = adapter;
    }

    /**
     * Root requests have no doFinally, so loading is cleared in onRootFoldersLoaded or
     * onRootLoadError instead.
     */
    public final void loadFolders() {
        if (loading) return;
        showProgress();
        // An empty folder id requests the root folders
        repository
                .api
                .getStorageFolders(storageId, "")
                .observeOn(AndroidSchedulers.mainThread())
                .map(CloudFolderSelectPresenter::parseFolderList)
                .subscribe(this::onRootFoldersLoaded, this::onRootLoadError);
    }

    /**
     * Resets navigation to the root: currentFolder becomes the drive entry and the parent stack is
     * emptied before the path and button are refreshed from that state.
     */
    public void onRootFoldersLoaded(List contentInfoList) throws Exception {
        setStorageIdOnFiles(contentInfoList, storageId);
        adapter.currentFolder = FileInfo.createMyDrive(context, storageId);
        adapter.parentStack.clear();
        adapter.files = contentInfoList;
        adapter.notifyDataSetChanged();
        ((CloudFolderSelectActivity) view).path.setText(buildPathText());
        updateBottomButton();
        loading = false;
        ((CloudFolderSelectActivity) view).progressBar.setVisibility(View.GONE);
    }

    /**
     * Writes storageId into each item's rootId in place; an empty list does nothing.
     */
    public final void setStorageIdOnFiles(List<FileInfo> contentInfoList, long storageId) {
        for (FileInfo it : contentInfoList) {
            it.rootId = storageId;
        }
    }

    public static List<FileInfo> parseFileList(StorageFolderResponse response) throws Exception {
        List<FileInfo> files = new ArrayList<>(response.folders());
        return files;
    }

    public static List<FileInfo> parseFolderList(StorageFolderResponse response) throws Exception {
        List<FileInfo> folders = new ArrayList<>(response.folders());
        return folders;
    }

    /**
     * Passed to doFinally in openFolder, so it runs after both success and error there, clearing
     * loading and hiding the progress bar.
     */
    public void onLoadStart() throws Exception {
        loading = false;
        ((CloudFolderSelectActivity) view).progressBar.setVisibility(View.GONE);
    }

    public void onRootLoadError(Throwable error) throws Exception {
        loading = false;
        ((CloudFolderSelectActivity) view).progressBar.setVisibility(View.GONE);
        error.printStackTrace();
        showToast(R.string.temporarily_fail_to_request);
    }

    /**
     * The adapter's stack is replaced by the given deque only here, on success, so a failed open
     * leaves the current navigation unchanged.
     */
    public void onFolderOpened(FileInfo folder, ArrayDeque parents, List contentInfoList) throws Exception {
        setStorageIdOnFiles(contentInfoList, storageId);
        adapter.currentFolder = folder;
        adapter.parentStack = parents;
        adapter.files = contentInfoList;
        adapter.notifyDataSetChanged();
        ((CloudFolderSelectActivity) view).path.setText(buildPathText());
        updateBottomButton();
    }

    /**
     * The result carries a toast text with the moved item count and destination name, the parent
     * stack copied into an ArrayList in deque order, and the current folder.
     */
    public void onMoveCompleted(List moves) throws Exception {
        Intent intent = new Intent();
        intent.putExtra(
                "toast",
                String.format(context
                                .getString(R.string.move_completed_alert),
                        moves.size(),
                        adapter.getCurrentFolderName()));
        intent.putExtra(
                "parents",
                new ArrayList(Arrays.asList(adapter.parentStack.toArray())));
        intent.putExtra(
                "folder",
                adapter.currentFolder);
        ((CloudFolderSelectActivity) view).finishWithResult(intent);
    }

    public void onMoveError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        showToast(R.string.temporarily_fail_to_request);
    }

    /**
     * Same result as onMoveCompleted, but the count comes from originals and the copied items are
     * also added as a parcelable list under copyresults.
     */
    public void onCopyCompleted(List originals, List copies) throws Exception {
        ArrayList results = new ArrayList<>(copies);
        Intent intent = new Intent();
        intent.putExtra(
                "toast",
                String.format(context
                                .getString(R.string.copy_completed_alert),
                        originals.size(),
                        adapter.getCurrentFolderName()));
        intent.putExtra(
                "parents",
                new ArrayList(Arrays.asList(adapter.parentStack.toArray())));
        intent.putExtra(
                "folder",
                adapter.currentFolder);
        intent.putParcelableArrayListExtra(
                "copyresults",
                results);
        ((CloudFolderSelectActivity) view).finishWithResult(intent);
    }

    /**
     * Example: parents [A, B] with current C build "/A/B/C", and the leading slash is cut to give
     * "A/B/C"; at the root only the drive name string is used.
     */
    public final String buildPathText() {
        StringBuilder pathBuilder = new StringBuilder();
        if (adapter.isAtRoot()) {
            pathBuilder.append(context.getString(R.string.my_drive));
        } else {
            for (FileInfo it : adapter.parentStack) {
                pathBuilder.append("/");
                pathBuilder.append(it.name);
            }
            pathBuilder.append("/").append(adapter.currentFolder.name);
            String fullPath = pathBuilder.toString();
            pathBuilder = new StringBuilder(fullPath.substring(1));
        }

        return pathBuilder.toString();
    }

    public final void updateBottomButton() {
        // Only ordinals 0 and 1 are handled; any other mode leaves the button as it is.
        switch (mode.ordinal()) {
            case 1:
                // In ordinal 1 the button is disabled at the root when permissionKeys holds
                // "normal", or inside a folder whose fileId is in permissionKeys; otherwise it is
                // re-enabled at full opacity.
                if (adapter.isAtRoot()
                        && permissionKeys != null
                        && permissionKeys.contains("normal")) {
                    ((CloudFolderSelectActivity) view).disableBottomButton();
                } else if (!adapter.isAtRoot()
                        && permissionKeys != null
                        && permissionKeys.contains(adapter.currentFolder.fileId)) {
                    ((CloudFolderSelectActivity) view).disableBottomButton();
                } else {
                    ((CloudFolderSelectActivity) view).bottomBtn.setEnabled(true);
                    ((CloudFolderSelectActivity) view).bottomBtn.setAlpha(1.0F);
                }
                break;
            case 0:
                ((CloudFolderSelectActivity) view).bottomBtn.setEnabled(true);
                ((CloudFolderSelectActivity) view).bottomBtn.setAlpha(1.0F);
                break;
        }

    }

    /**
     * A 403 reads the team's disk size, fetches storage usage and shows a capacity alert, then
     * returns without the toast; a 406 shows a dialog and then falls through to the toast like
     * every other error.
     */
    public void handleFolderError(Throwable error) throws Exception {
        if (error instanceof HttpException) {
            switch (((HttpException) error).code()) {
                case 403:
                    long capacity = DatabaseHelper
                            .instance
                            .getTeam(storageId)
                            .diskSizeBytes();
                    repository
                            .getStorageInfo(storageId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(new StorageInfoRequestAction(this))
                            .subscribe(storageInfo -> showCapacityAlert(capacity, (StorageInfo) storageInfo),
                                    Throwable::printStackTrace);
                    return;
                case 406:
                    ((CloudFolderSelectActivity) view).showDialog(context
                            .getString(R.string.expired_file_msg));
                    break;
            }
        }
        showToast(R.string.temporarily_fail_to_request);
    }

    public void showCapacityAlert(long capacity, StorageInfo storageInfo) throws Exception {

        // Example: capacity 10,000 and used 4,000 give 6,000 available, which is appended as a
        // formatted size; when used reaches capacity only the base message shows, and a negative
        // capacity shows nothing.
        long availableSize = capacity - storageInfo.useSize;
        if (capacity >= 0) {
            int resId = FeatureFlags.PERSONAL_DRIVE
                    ? R.string.my_capacity_cannot_upload_exceed_size
                    : R.string.drive_cannot_upload_exceed_size;
            String message = context
                    .getString(resId);
            if (availableSize > 0) {
                message = message + "\n"
                        + String.format(
                                context
                                        .getString(R.string.available_disk_size),
                                ViewUtils.formatFileSize(availableSize));
            }
            AlertDialogBuilder dialog = new AlertDialogBuilder((CloudFolderSelectActivity) view);
            dialog.message = message;
            dialog.show();
        }
    }

    /**
     * parants becomes the adapter's stack only if the request succeeds; an error only shows a
     * toast, and doFinally clears loading either way.
     */
    public final void openFolder(FileInfo folder, ArrayDeque<FileInfo> parants) {
        if (loading) return;
        showProgress();
        repository
                .api
                .getStorageFolders(storageId, folder.fileId)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onLoadStart)
                .map(CloudFolderSelectPresenter::parseFileList)
                .subscribe(contentInfoList -> onFolderOpened(folder, parants, contentInfoList),
                        error -> {
                            error.printStackTrace();
                            showToast(R.string.temporarily_fail_to_request);
                        });
    }

    public final void moduleUp() {
        if (loading) return;
        FileInfo upFolder;
        // Works on a copy so the adapter's stack stays intact if opening the parent fails.
        // Example: with stack [A, B] while inside C, B is taken from the copy's tail and opened
        // with [A] as its parents.
        ArrayDeque<FileInfo> parents = new ArrayDeque<FileInfo>(adapter.parentStack);
        if (adapter.parentStack.isEmpty()) {
            upFolder = null;
        } else {
            upFolder = parents.pollLast();
        }
        // An empty stack or a parent without an id sends the user back to the root listing.
        if (upFolder == null || upFolder.hasNoId()) {
            loadFolders();
        } else {
            openFolder(upFolder, parents);
        }
    }

    /**
     * Must run before each request, since it sets the flag that the early returns check.
     */
    public final void showProgress() {
        loading = true;
        ((CloudFolderSelectActivity) view).progressBar.setVisibility(View.VISIBLE);
    }

    public final void showToast(int resId) {
        SnackbarUtils.makeSnackbarRes((CloudFolderSelectActivity) view, resId, -1).show();
    }

}
