/*
 * Binds the explorer's @BindView fields from the layout and attaches the upload bar's click
 * handler. The handler is debounced against repeated taps and reaches the selection through the
 * activity's presenter. With no network it only shows a snackbar. With a network it returns the
 * selected paths in "data" and their mime types in "type" with RESULT_OK, then finishes. unbind
 * does nothing, so the fields stay set.
 */
package com.peltavex.teamup.ui.explorer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.filecollection.customview.AutoFitListGridRecyclerView;

import java.util.ArrayList;

import unnamed.ConnectivityReceiver;
import butterknife.internal.DebouncingOnClickListener;
import unnamed.FileExplorerPresenter;
import unnamed.SnackbarUtils;
import butterknife.internal.Utils;
import unnamed.ViewUtils;

public class LocalFileExplorerActivity_ViewBinding implements Unbinder {
    public LocalFileExplorerActivity_ViewBinding(LocalFileExplorerActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.file_explorer_container, "field 'container'", LinearLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.file_explorer_listView, "field 'listview'", AutoFitListGridRecyclerView.class);
        target.path = Utils.findRequiredViewAsType(source, R.id.file_explorer_dirPathTextView, "field 'path'", TextView.class);
        View view;
        // The same view is both the bottomUploadMenu field and the click target.
        view = Utils.findRequiredView(source, R.id.file_explorer_upload, "field 'bottomUploadMenu' and method 'onClickUpload'");
        target.bottomUploadMenu = Utils.castView(view, R.id.file_explorer_upload, "field 'bottomUploadMenu'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                FileExplorerPresenter p = (FileExplorerPresenter) target.presenter;

                if (!ConnectivityReceiver.instance.hasConnectedNetwork()) {
                    LocalFileExplorerActivity host = (LocalFileExplorerActivity) p.host;
                    SnackbarUtils.makeSnackbarRes(host, R.string.network_no_connected_error, -1).show();
                } else {
                    Intent d = new Intent();
                    // Copying the set fixes an order, so index i of paths and index i of types
                    // refer to the same file.
                    ArrayList<String> paths = new ArrayList<>(p.adapter.selectedPaths);
                    ArrayList<String> types = new ArrayList<>(paths.size());

                    for (String path : paths) {
                        String ext = ViewUtils.getFileExtension(path);
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        String type = mime.getMimeTypeFromExtension(ext);
                        // Files with no known type get a generic binary type. For example,
                        // ["/x/a.jpg", "/x/b"] gives ["image/jpeg", "application/octet-stream"].
                        type = type == null ? "application/octet-stream" : type;
                        types.add(type);
                    }

                    d.putExtra("data", paths);
                    d.putExtra("type", types);

                    LocalFileExplorerActivity host = (LocalFileExplorerActivity) p.host;
                    host.setResult(Activity.RESULT_OK, d);
                    host.finish();
                }
            }
        });
    }

    @Override
    public void unbind() {
    }
}
