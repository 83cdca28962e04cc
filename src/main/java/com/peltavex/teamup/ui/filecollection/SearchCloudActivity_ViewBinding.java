/*
 * Finds each view of the cloud search screen on the activity and attaches debounced click handlers
 * to the bottom cloud menu, the more sheet and the trash menu. Most handlers read the ordinal of
 * presenter.menuState when clicked to choose which of the selection's folder, file, media or trash
 * maps supply the items. A handler then does one of three things: it starts a request through
 * apiService, fileCollectionLoader or the permission requester; it opens another activity; or it
 * returns a folder result and finishes. Loading is shown with showLoading and ended by hideLoading
 * in doFinally, and request subscriptions go into a disposables collection on the presenter or the
 * activity.
 */
package com.peltavex.teamup.ui.filecollection;

import butterknife.internal.Utils;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.Folder;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.image.ImageDetailViewActivity;
import com.peltavex.teamup.ui.share.ShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.AlertDialogBuilder;
import butterknife.internal.DebouncingOnClickListener;
import unnamed.FolderParentsLoader;
import unnamed.SchedulerProvider;
import unnamed.SearchCloudPresenter;
import unnamed.SearchCloudView;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Binds the views of SearchCloudActivity and wires each bottom-menu button. The handlers read
 * presenter.menuState and presenter.selection when clicked, not when bound.
 */
public class SearchCloudActivity_ViewBinding implements Unbinder {
  /**
   * Runs once, with the activity and its root view. Each required lookup throws if the id is
   * missing or the view has the wrong type. Each castView reuses the view found just before it, so
   * the field and its click listener share one instance.
   */
  public SearchCloudActivity_ViewBinding(SearchCloudActivity target, View source) {
    // Reused for every button, so each listener is attached to the view that was just cast into
    // its field.
    View view;

    // These five views get no listener, and findRequiredViewAsType finds and casts each one in a
    // single step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_cloud_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.search_cloud_empty, "field 'emptyView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.search_cloud_progress, "field 'progressBar'", ProgressBar.class);
    target.bottomCloudMenu = Utils.findRequiredViewAsType(source, R.id.search_cloud_bottom_cloudmenu, "field 'bottomCloudMenu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_cloud_download, "field 'downBtn' and method 'onClickDownload'");
    target.downBtn = Utils.castView(view, R.id.search_cloud_download, "field 'downBtn'", LinearLayout.class);
      // Ordinals 2 and 3 take fileMap, ordinals 5 and 6 take mediaMap, and ordinal 10 takes both.
      // In any other state the list stays empty and the tap does nothing, so folders are never
      // downloaded here.
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The presenter is cast on every click, so one set after binding is still found, and the
        // cast throws if it is not a SearchCloudPresenter.
        SearchCloudPresenter presenter = (SearchCloudPresenter) target.presenter;
        ArrayList<FileInfo> files = new ArrayList<>();
        // The selection type decides which of the selected maps take part.
        int ordinal = presenter.menuState.ordinal();
        if (ordinal != 2 && ordinal != 3) {
          if (ordinal != 5 && ordinal != 6) {
            if (ordinal == 10) {
              files.addAll(presenter.selection.fileMap.values());
              files.addAll(presenter.selection.mediaMap.values());
            }
          } else {
            files.addAll(presenter.selection.mediaMap.values());
          }
        } else {
          files.addAll(presenter.selection.fileMap.values());
        }
        // For example, ordinal 10 with two files and one media item gives a list of three. That
        // list and groupId are captured now, the download starts only after the permission request
        // emits its result, and an error is only printed.
        if (!files.isEmpty()) {
          SearchCloudView cloudView = presenter.view;
          long groupId = presenter.groupId;
          SearchCloudActivity activity = (SearchCloudActivity) cloudView;
          Disposable disposable = activity.permissionRequester.requestStoragePermission(activity)
              .subscribe(result -> activity.downloadFiles(files, groupId, result), Throwable::printStackTrace);
          // This subscription is kept on the activity's disposables, while the other requests in
          // this class go to the presenter's.
          activity.disposables.add(disposable);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cloud_delete, "field 'deleteBtn' and method 'onClickDelete'");
    target.deleteBtn = Utils.castView(view, R.id.search_cloud_delete, "field 'deleteBtn'", LinearLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SearchCloudPresenter presenter = (SearchCloudPresenter) target.presenter;
        // Loading is shown before the state check, so every exit below must hide it again:
        // doFinally does this on the request path, and the else branch does it when nothing is
        // selected.
        presenter.showLoading();
        presenter.targetFiles = new ArrayList<>();
        // Holds ids from every map taking part. If two maps share a key, putAll keeps the later
        // value and the request carries that id once, but targetFiles gets both entries. For
        // example, ordinal 4 with folder a and file b sends the ids a and b.
        HashMap<String, FileInfo> deleted = new HashMap<>();
        // Ordinals 7 and 8, and any state not listed, fall to default and leave deleted empty.
        switch (presenter.menuState.ordinal()) {
          case 0:
          case 1:
            deleted.putAll(presenter.selection.folderMap);
            presenter.targetFiles.addAll(presenter.selection.folderMap.values());
            break;
          case 2:
          case 3:
            deleted.putAll(presenter.selection.fileMap);
            presenter.targetFiles.addAll(presenter.selection.fileMap.values());
            break;
          case 4:
            deleted.putAll(presenter.selection.folderMap);
            deleted.putAll(presenter.selection.fileMap);
            presenter.targetFiles.addAll(presenter.selection.folderMap.values());
            presenter.targetFiles.addAll(presenter.selection.fileMap.values());
            break;
          case 5:
          case 6:
            deleted.putAll(presenter.selection.mediaMap);
            presenter.targetFiles.addAll(presenter.selection.mediaMap.values());
            break;
          case 9:
            deleted.putAll(presenter.selection.folderMap);
            presenter.targetFiles.addAll(presenter.selection.folderMap.values());
            break;
          case 10:
            deleted.putAll(presenter.selection.fileMap);
            deleted.putAll(presenter.selection.mediaMap);
            presenter.targetFiles.addAll(presenter.selection.fileMap.values());
            presenter.targetFiles.addAll(presenter.selection.mediaMap.values());
            break;
          case 11:
            deleted.putAll(presenter.selection.folderMap);
            deleted.putAll(presenter.selection.fileMap);
            deleted.putAll(presenter.selection.mediaMap);
            presenter.targetFiles.addAll(presenter.selection.folderMap.values());
            presenter.targetFiles.addAll(presenter.selection.fileMap.values());
            presenter.targetFiles.addAll(presenter.selection.mediaMap.values());
            break;
          default:
            break;
        }
        if (!deleted.keySet().isEmpty()) {
          // The keys are copied into a list for the request. The whole map still goes to
          // deleteSelected, so the handler gets the FileInfo values along with the ids.
          Disposable disposable = presenter.apiService.deleteFiles(presenter.groupId, new ArrayList<>(deleted.keySet()))
              .subscribeOn(SchedulerProvider.io).observeOn(AndroidSchedulers.mainThread())
              .doFinally(() -> presenter.hideLoading())
              .subscribe(() -> presenter.deleteSelected(deleted), error -> presenter.handleDeleteError(error));
          presenter.disposables.add(disposable);
        } else {
          presenter.hideLoading();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cloud_more, "field 'moreBtn' and method 'onClickMore'");
    target.moreBtn = Utils.castView(view, R.id.search_cloud_more, "field 'moreBtn'", LinearLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SearchCloudActivity activity = target;
        // Only states 3 and 4 are handled. State 3 hides the sheet through hideMoreSheet, state 4
        // makes the sheet visible and then sets the behavior to 3, and any other state ignores the
        // tap.
        int state = activity.moreSheetBehavior.getState();
        if (state != 3) {
          if (state == 4) {
            // Visibility is set before the state change, so the sheet is already shown when the
            // behavior moves to 3.
            activity.moreSheet.setVisibility(View.VISIBLE);
            activity.moreSheetBehavior.setState(3);
          }
        } else {
          activity.hideMoreSheet();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cloud_more_popup_outside, "field 'morePopupOutside' and method 'onClickPopupOutside'");
    // Kept as a plain View with no cast, because only its click is used.
    target.morePopupOutside = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideMoreSheet();
      }
    });
    // moreBtn's listener reads this field only when clicked, and by then the constructor has
    // already set it.
    target.moreSheet = Utils.findRequiredViewAsType(source, R.id.cloud_bottom_more_container, "field 'moreSheet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cloud_bottom_more_open, "field 'openMenu' and method 'onClickOpen'");
    target.openMenu = Utils.castView(view, R.id.cloud_bottom_more_open, "field 'openMenu'", LinearLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SearchCloudPresenter presenter = (SearchCloudPresenter) target.presenter;
        // Ordinal 2 opens the first fileMap value with the team file intent, and ordinal 5 opens
        // the first mediaMap value with the single file intent. Every state ends selection mode
        // afterwards, including the states that open nothing.
        int ordinal = presenter.menuState.ordinal();
        if (ordinal != 2) {
          if (ordinal == 5) {
            FileInfo info = presenter.selection.mediaMap.values().iterator().next();
            presenter.view.startActivity(ImageDetailViewActivity.createTeamSingleFileIntent(presenter.context, presenter.groupId, info));
          }
        } else {
          FileInfo info = presenter.selection.fileMap.values().iterator().next();
          presenter.view.startActivity(ImageDetailViewActivity.createTeamFileIntent(presenter.context, presenter.groupId, info));
        }
        presenter.setSelectionMode(false);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_bottom_more_share, "field 'shareMenu' and method 'onClickShare'");
    target.shareMenu = Utils.castView(view, R.id.cloud_bottom_more_share, "field 'shareMenu'", LinearLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SearchCloudPresenter presenter = (SearchCloudPresenter) target.presenter;
        ArrayList<FileInfo> files = new ArrayList<>();
        // Only ordinals 2 and 3 can share, and only fileMap values. In any other state the list
        // stays empty, nothing starts, and selection mode stays on.
        int ordinal = presenter.menuState.ordinal();
        if (ordinal == 2 || ordinal == 3) {
          files.addAll(presenter.selection.fileMap.values());
        }
        if (!files.isEmpty()) {
          presenter.view.startActivity(ShareActivity.createCloudShareIntent(presenter.context, presenter.groupId, files));
          presenter.setSelectionMode(false);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_bottom_more_copy, "field 'copyMenu' and method 'onClickCopy'");
    target.copyMenu = Utils.castView(view, R.id.cloud_bottom_more_copy, "field 'copyMenu'", LinearLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SearchCloudPresenter presenter = (SearchCloudPresenter) target.presenter;
        // Reset on each tap, so targetFiles holds only the items of this copy. Ordinals 0 and 1
        // take folders, 2 and 3 take files, and 4 takes both; media and trash maps never take part
        // here.
        presenter.targetFiles = new ArrayList<>();
        HashSet<String> folderIds = new HashSet<>();
        HashSet<String> fileIds = new HashSet<>();
        int ordinal = presenter.menuState.ordinal();
        if (ordinal != 0 && ordinal != 1) {
          if (ordinal != 2 && ordinal != 3) {
            if (ordinal == 4) {
              presenter.targetFiles.addAll(presenter.selection.folderMap.values());
              presenter.targetFiles.addAll(presenter.selection.fileMap.values());
              folderIds.addAll(presenter.selection.folderMap.keySet());
              fileIds.addAll(presenter.selection.fileMap.keySet());
            }
          } else {
            presenter.targetFiles.addAll(presenter.selection.fileMap.values());
            fileIds.addAll(presenter.selection.fileMap.keySet());
          }
        } else {
          presenter.targetFiles.addAll(presenter.selection.folderMap.values());
          folderIds.addAll(presenter.selection.folderMap.keySet());
        }
        // Collects where the items come from. An item with a folder adds that folder's id, and an
        // item with no folder adds normal only when isNormal is true; any other item adds nothing.
        // For example, two files in folder x plus one normal item give x and normal.
        HashSet<String> folderTypes = new HashSet<>();
        for (FileInfo info : presenter.targetFiles) {
          Folder folder = info.folder;
          if (folder == null) {
            if (info.isNormal()) {
              folderTypes.add("normal");
            }
            continue;
          }
          folderTypes.add(folder.folderId);
        }
        // Starts with request code 1, while move uses 2, so the results of the two can be told
        // apart. An empty selection still opens the picker, with empty id sets.
        presenter.view.startActivityForResult(
            CloudFolderSelectActivity.newCopyIntent(presenter.context, presenter.groupId, folderTypes, folderIds, fileIds), 1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_bottom_more_move, "field 'moveMenu' and method 'onClickMove'");
    target.moveMenu = Utils.castView(view, R.id.cloud_bottom_more_move, "field 'moveMenu'", LinearLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SearchCloudPresenter presenter = (SearchCloudPresenter) target.presenter;
        presenter.targetFiles = new ArrayList<>();
        HashSet<String> folderIds = new HashSet<>();
        HashSet<String> fileIds = new HashSet<>();
        // Covers the same ordinals as delete but splits the ids: folder keys go to folderIds,
        // while file and media keys both go to fileIds. Ordinal 11 with folder a, file b and media
        // c gives folderIds a and fileIds b, c.
        switch (presenter.menuState.ordinal()) {
          case 0:
          case 1:
            presenter.targetFiles.addAll(presenter.selection.folderMap.values());
            folderIds.addAll(presenter.selection.folderMap.keySet());
            break;
          case 2:
          case 3:
            presenter.targetFiles.addAll(presenter.selection.fileMap.values());
            fileIds.addAll(presenter.selection.fileMap.keySet());
            break;
          case 4:
            presenter.targetFiles.addAll(presenter.selection.folderMap.values());
            presenter.targetFiles.addAll(presenter.selection.fileMap.values());
            folderIds.addAll(presenter.selection.folderMap.keySet());
            fileIds.addAll(presenter.selection.fileMap.keySet());
            break;
          case 5:
          case 6:
            presenter.targetFiles.addAll(presenter.selection.mediaMap.values());
            fileIds.addAll(presenter.selection.mediaMap.keySet());
            break;
          case 9:
            presenter.targetFiles.addAll(presenter.selection.folderMap.values());
            folderIds.addAll(presenter.selection.folderMap.keySet());
            break;
          case 10:
            presenter.targetFiles.addAll(presenter.selection.fileMap.values());
            presenter.targetFiles.addAll(presenter.selection.mediaMap.values());
            fileIds.addAll(presenter.selection.fileMap.keySet());
            fileIds.addAll(presenter.selection.mediaMap.keySet());
            break;
          case 11:
            presenter.targetFiles.addAll(presenter.selection.folderMap.values());
            presenter.targetFiles.addAll(presenter.selection.fileMap.values());
            presenter.targetFiles.addAll(presenter.selection.mediaMap.values());
            folderIds.addAll(presenter.selection.folderMap.keySet());
            fileIds.addAll(presenter.selection.fileMap.keySet());
            fileIds.addAll(presenter.selection.mediaMap.keySet());
            break;
          default:
            break;
        }
        // Built by the same rule as in copy: the folder's id, or normal for an item with no folder
        // that is normal.
        HashSet<String> folderTypes = new HashSet<>();
        for (FileInfo info : presenter.targetFiles) {
          Folder folder = info.folder;
          if (folder == null) {
            if (info.isNormal()) {
              folderTypes.add("normal");
            }
            continue;
          }
          folderTypes.add(folder.folderId);
        }
        // Request code 2 marks a move result, as opposed to copy's code 1.
        presenter.view.startActivityForResult(
            CloudFolderSelectActivity.newMoveIntent(presenter.context, presenter.groupId, folderTypes, folderIds, fileIds), 2);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_bottom_more_movein, "field 'moveInMenu' and method 'onClickMoveIn'");
    target.moveInMenu = Utils.castView(view, R.id.cloud_bottom_more_movein, "field 'moveInMenu'", LinearLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SearchCloudPresenter presenter = (SearchCloudPresenter) target.presenter;
        int ordinal = presenter.menuState.ordinal();
        FileInfo info;
        // Ordinal 0 uses the first selected folder and ordinal 2 the first selected file. Ordinal
        // 5 returns the stash folder at once without loading parents, and every other state shows
        // the temporarily_fail_to_request message and stops.
        if (ordinal != 0) {
          if (ordinal != 2) {
            if (ordinal != 5) {
              presenter.showMessageRes(R.string.temporarily_fail_to_request);
              return;
            }
            // Sends the stash folder with an empty parents list as RESULT_OK, then closes the
            // activity.
            Intent intent = new Intent();
            intent.putExtra("folder", FileInfo.createStash(presenter.context, presenter.groupId));
            intent.putExtra("parents", new ArrayList<>());
            SearchCloudActivity activity = (SearchCloudActivity) presenter.view;
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
          }
          // An empty map returns before showLoading, so no progress needs hiding on this path.
          if (presenter.selection.fileMap.values().isEmpty()) {
            return;
          }
          info = presenter.selection.fileMap.values().iterator().next();
        } else {
          if (presenter.selection.folderMap.values().isEmpty()) {
            return;
          }
          info = presenter.selection.folderMap.values().iterator().next();
        }
        // Loading starts only after a folder or file has been chosen, and doFinally hides it
        // whether the lookup succeeds or fails.
        presenter.showLoading();
        FileInfo selected = info;
        // Asks the loader for the parent folders of the chosen item by its fileId, on io with
        // delivery on the main thread. The chosen item and its parents then go to
        // returnSelectedFolder, and errors go to handleSelectFolderError.
        Disposable disposable = presenter.fileCollectionLoader.getParentFolders(new FolderParentsLoader.FolderParentsParam(presenter.context, presenter.groupId, info.fileId))
            .compose(SchedulerProvider.<ArrayList<FileInfo>>ioToMainThreadSchedulers())
            .doFinally(() -> presenter.hideLoading())
            .subscribe(parents -> presenter.returnSelectedFolder(selected, parents),
                error -> presenter.handleSelectFolderError(error));
        presenter.disposables.add(disposable);
      }
    });
    target.bottomTrashMenu = Utils.findRequiredViewAsType(source, R.id.search_cloud_bottom_trashmenu, "field 'bottomTrashMenu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_cloud_trashmenu_restore, "field 'trashRestoreMenu' and method 'onClickTrashRestore'");
    target.trashRestoreMenu = Utils.castView(view, R.id.search_cloud_trashmenu_restore, "field 'trashRestoreMenu'", LinearLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SearchCloudPresenter presenter = (SearchCloudPresenter) target.presenter;
        // Shown before the check, so the else branch below must hide it when there is nothing to
        // restore.
        presenter.showLoading();
        presenter.targetFiles = new ArrayList<>();
        ArrayList<String> trashIds = new ArrayList<>();
        int ordinal = presenter.menuState.ordinal();
        // Only ordinals 7 and 8 use trashMap. In any other state trashIds stays empty, but
        // targetFiles is still reset to empty.
        if (ordinal == 7 || ordinal == 8) {
          trashIds.addAll(presenter.selection.trashMap.keySet());
          presenter.targetFiles.addAll(presenter.selection.trashMap.values());
        }
        if (!trashIds.isEmpty()) {
          // targetFiles is filled before this request is sent, and restoreSelected is called with
          // no arguments once the request completes; errors go to handleRestoreError.
          Disposable disposable = presenter.apiService.restoreTrashFiles(presenter.groupId, trashIds)
              .subscribeOn(SchedulerProvider.io).observeOn(AndroidSchedulers.mainThread())
              .doFinally(() -> presenter.hideLoading())
              .subscribe(() -> presenter.restoreSelected(), error -> presenter.handleRestoreError(error));
          presenter.disposables.add(disposable);
        } else {
          presenter.hideLoading();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cloud_trashmenu_movein, "field 'trashMoveInMenu' and method 'onClickTrashMoveIn'");
    target.trashMoveInMenu = Utils.castView(view, R.id.search_cloud_trashmenu_movein, "field 'trashMoveInMenu'", LinearLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SearchCloudPresenter presenter = (SearchCloudPresenter) target.presenter;
        // Runs for any selection: it always returns the trash folder with an empty parents list as
        // RESULT_OK and closes the activity.
        Intent intent = new Intent();
        intent.putExtra("folder", FileInfo.createTrash(presenter.context, presenter.groupId));
        intent.putExtra("parents", new ArrayList<>());
        SearchCloudActivity activity = (SearchCloudActivity) presenter.view;
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cloud_trashmenu_perfect_delete, "field 'trashPerfectDeleteMenu' and method 'onClickTrashPerfectDelete'");
    target.trashPerfectDeleteMenu = Utils.castView(view, R.id.search_cloud_trashmenu_perfect_delete, "field 'trashPerfectDeleteMenu'", LinearLayout.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SearchCloudPresenter presenter = (SearchCloudPresenter) target.presenter;
        // No progress is shown here. Nothing is deleted until the positive button runs
        // moveSelected with the captured ids, so cancelling leaves the trash untouched.
        presenter.targetFiles = new ArrayList<>();
        ArrayList<String> trashIds = new ArrayList<>();
        int ordinal = presenter.menuState.ordinal();
        // Same state rule as restore: only ordinals 7 and 8 take trash ids, and with no ids no
        // dialog appears.
        if (ordinal == 7 || ordinal == 8) {
          trashIds.addAll(presenter.selection.trashMap.keySet());
          presenter.targetFiles.addAll(presenter.selection.trashMap.values());
        }
        if (!trashIds.isEmpty()) {
          SearchCloudView cloudView = presenter.view;
          // The listener captures this ids list, so confirming acts on the selection as it was
          // when the dialog opened.
          View.OnClickListener listener = clicked -> presenter.moveSelected(trashIds, clicked);
          String title = presenter.context.getString(R.string.perfect_delete);
          // The alert text is formatted with the id count, so three selected trash items put 3
          // into the message.
          String message = String.format(presenter.context.getString(R.string.delete_trash_files_alert_content),
              trashIds.size());
          SearchCloudActivity activity = (SearchCloudActivity) cloudView;
          AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
          dialog.title = title;
          dialog.message = message;
          dialog.setPositiveButton(R.string.dialog_confirm, listener);
          dialog.setNegativeButton(R.string.dialog_cancel, null);
          dialog.show();
        }
      }
    });
  }

  /**
   * Leaves the fields set on the target and the click listeners in place.
   */
  @Override
  public void unbind() {
    // Nothing to release.
  }
}
