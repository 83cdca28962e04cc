/*
 * Binds the folder picker's views into CloudFolderSelectActivity and wires its bottom button to
 * copy or move the chosen items into the folder on screen. The click reads target.presenter when
 * it fires, not at bind time, which matters because onCreate binds views before it creates the
 * presenter. Both branches show progress, merge the key sets into one id list and send it through
 * the presenter's repository. They run StorageInfoRequestAction when the request ends either way,
 * and report success to onCopyCompleted or onMoveCompleted and any failure to onMoveError.
 */
package com.peltavex.teamup.ui.filecollection;

import butterknife.internal.DebouncingOnClickListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.peltavex.teamup.api.request.CloudFileIdRequest;
import com.peltavex.teamup.rnc.R;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.CloudFolderSelectPresenter;
import unnamed.FeatureFlags;
import unnamed.SchedulerProvider;
import unnamed.StorageInfoRequestAction;
import unnamed.ResponseBodyExtractor;
import unnamed.TeamUpApiClient;
import butterknife.internal.Utils;

public class CloudFolderSelectActivity_ViewBinding implements Unbinder {
  public CloudFolderSelectActivity_ViewBinding(CloudFolderSelectActivity target, View source) {
    // Each required lookup throws if the layout lacks that id, so the layout must define every
    // view bound here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.path = Utils.findRequiredViewAsType(source, R.id.cloud_folder_select_path, "field 'path'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cloud_folder_select_recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.cloud_folder_select_bottom_btn, "field 'bottomBtn' and method 'onClickBottomMenu'");
    target.bottomBtn = Utils.castView(view, R.id.cloud_folder_select_bottom_btn, "field 'bottomBtn'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Copy or move the selected folders and files into the current folder
        CloudFolderSelectPresenter presenter = (CloudFolderSelectPresenter) target.presenter;
        // Ordinal 0 is Mode.Copy and 1 is Mode.Move, following the enum's declaration order.
        int ordinal = presenter.mode.ordinal();
        if (ordinal != 0) {
          if (ordinal == 1) {
            presenter.showProgress();
            // Merging through a HashSet drops duplicates. hiddenKeys {a, b} and selectableKeys {b,
            // c} give the three ids a, b and c, in the set's own order.
            AbstractCollection<String> collection = new HashSet<>();
            collection.addAll(presenter.hiddenKeys);
            collection.addAll(presenter.selectableKeys);
            List<String> list = new ArrayList<>(collection);
            TeamUpApiClient apiClient = presenter.repository;
            long storageId = presenter.storageId;
            String folderId = presenter.adapter.currentFolder.fileId;
            // throw null raises a NullPointerException, so a missing client fails here before any
            // request is built.
            if (apiClient == null) {
              throw null;
            }
            (FeatureFlags.current.useNhApi()
                ? apiClient.api.moveCloudFilesForNH(storageId, folderId, new CloudFileIdRequest(list))
                : apiClient.api.moveCloudFiles(storageId, folderId, new CloudFileIdRequest(list)))
                .compose(SchedulerProvider.completable)
                .doFinally(new StorageInfoRequestAction(presenter))
                .subscribe(() -> presenter.onMoveCompleted(list), error -> presenter.onMoveError(error));
          }
        } else {
          presenter.showProgress();
          AbstractCollection<String> collection = new HashSet<>();
          collection.addAll(presenter.hiddenKeys);
          collection.addAll(presenter.selectableKeys);
          List<String> list = new ArrayList<>(collection);
          TeamUpApiClient apiClient = presenter.repository;
          long storageId = presenter.storageId;
          String folderId = presenter.adapter.currentFolder.fileId;
          // A null folder id is sent as an empty string in the copy request.
          String targetFolderId = folderId == null ? "" : folderId;
          // The copy response body is extracted and passed on as a list, together with the ids
          // that were sent.
          apiClient.api.copyCloudFiles(storageId, targetFolderId, new CloudFileIdRequest(list))
              .map(ResponseBodyExtractor.INSTANCE)
              .compose(SchedulerProvider.single)
              .doFinally(new StorageInfoRequestAction(presenter))
              .subscribe(result -> presenter.onCopyCompleted(list, (List) result), error -> presenter.onMoveError((Throwable) error));
        }
      }
    });
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.cloud_folder_select_bottom_text, "field 'bottomText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.cloud_folder_select_progress, "field 'progressBar'", ProgressBar.class);
  }

    @Override
    public void unbind() {
    }
}
