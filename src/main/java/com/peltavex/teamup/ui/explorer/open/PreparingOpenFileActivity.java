/*
 * Downloads one or more files for the given teamIndex to device storage, then opens or shares
 * them. onCreate reads the extras and may ask the user to accept a warning. It then checks the
 * network and storage permission before handleFileList starts the first file. Each file passes
 * through resolveDownloadLink and then startDownload, whose completion calls openDownloadedFile.
 * That method checks the saved size and either starts the next queued file or, after the last,
 * launches a view or share intent and finishes. Files run strictly one after another, sharing
 * pendingFiles, resultUris and fileCount, and each error shows a dialog whose confirm button
 * finishes the activity.
 */
package com.peltavex.teamup.ui.explorer.open;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.domain.DownloadFileFromRemote;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.BaseActivity;
import unnamed.BuildConfig;
import unnamed.ColorUtils;
import unnamed.ConnectivityReceiver;
import unnamed.DatabaseHelper;
import unnamed.DownloadUriCreator;
import unnamed.ErrorConsumer4;
import unnamed.FileDownloadNotifier;
import unnamed.ProfileRepository;
import unnamed.SchedulerProvider;
import unnamed.ShareIntentHelper;
import unnamed.SnackbarUtils;
import unnamed.StoragePermissionRequester;
import unnamed.StoragePermissions;
import unnamed.TeamUpApiClient;
import unnamed.ViewUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PreparingOpenFileActivity extends BaseActivity {
    public TextView prepareMessageView;
    public TextView progressView;
    public long     teamIndex;
    public Disposable downloadDisposable;
    public Disposable linkDisposable;
    public StoragePermissionRequester permissionRequester;
    public StoragePermissions                 storagePermissionChecker;
    public DownloadFileFromRemote      downloader;
    public DownloadUriCreator   fileLinkUseCase;
    /**
     * Read from the SendConfirmMessage extra, which neither factory method sets, so it is false
     * unless the caller adds that extra.
     */
    public boolean needSendConfirm;
    public Boolean isShare            = false;
    /**
     * Total number of files requested, set once in handleFileList. It is used at the end to choose
     * between multi-file and single-file sharing.
     */
    public int fileCount = 0;
    /**
     * Holds the files still waiting. The first file is started directly and never queued, and each
     * verified download polls the next one.
     */
    public LinkedList<FileInfo> pendingFiles = new LinkedList<>();
    /**
     * Uris of downloads whose size matched, in order. They are shared together when more than one
     * file was requested.
     */
    public List<Uri>            resultUris   = new ArrayList<>();
    public ProfileRepository session;

    /**
     * Holds only the permission subscription. The link and download subscriptions are kept in
     * their own fields, and onDestroy disposes all three.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * NEW_TASK lets the intent be started from a non-activity context. The list travels as a
     * Serializable ArrayList, which matches the cast in handleFileList.
     */
    public static Intent createIntent(Context context, long teamIndex, ArrayList<FileInfo> fileInfo) {
        Intent intent = new Intent(context, PreparingOpenFileActivity.class);
        intent.putExtra("TeamIndex", teamIndex);
        intent.putExtra("FileInfoList", fileInfo);
        intent.putExtra("isShare", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Uses the same extras as createIntent, with isShare overwritten to true so the final step
     * sends the files instead of viewing them.
     */
    public static Intent createShareIntent(Context context, long teamIndex, ArrayList<FileInfo> fileInfo) {
        Intent intent = PreparingOpenFileActivity.createIntent(context, teamIndex, fileInfo);
        intent.putExtra("isShare", true);
        return intent;
    }

    /**
     * Downloads run one at a time: only the first file's link is resolved here, and the rest are
     * queued for openDownloadedFile to take in order. With an empty list nothing is started.
     */
    public final void handleFileList() {
        // get files , and pick first file
        ArrayList<FileInfo> files = (ArrayList<FileInfo>) getIntent().getSerializableExtra("FileInfoList");
        fileCount = files.size();

        if (files.isEmpty()) {
            return;
        }

        resolveDownloadLink(files.get(0));

        // add file lists to pending file lists
        for (int i = 1 ; i < files.size(); i++) {
            pendingFiles.add(files.get(i));
        }

    }

    /**
     * Without a network, a notice is shown and the activity finishes when it is dismissed.
     * Otherwise storage permission is requested. If it is refused, the settings dialog is given
     * code 50, the same code onActivityResult handles on return.
     */
    public final void checkNetworkAndStart() {

        if (!ConnectivityReceiver.instance.hasConnectedNetwork()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setNoticeMessage(R.string.network_no_connected_error);
            builder.dialog.setOnDismissListener(di -> finish());
            builder.show();
            return;
        }


        Disposable disposable = permissionRequester.requestStoragePermission(this).subscribe(
                (b) -> {
                    if (b) handleFileList();
                    else {
                        ColorUtils.showPermissionSettingsDialog(this, 50, (v) -> finish(),
                                (di) -> finish());
                    }
                }, ErrorConsumer4.DEFAULT);

        disposables.add(disposable);
    }

    /**
     * Creates the download Uri on the io scheduler and, back on the main thread, starts the
     * download for that same file. Any error goes to onLinkError, which ends in a dialog that
     * finishes the activity.
     */
    public final void resolveDownloadLink(FileInfo fileInfo) {
        linkDisposable = fileLinkUseCase.createDownloadUri(new DownloadUriCreator.Param(fileInfo))
                                        .compose(SchedulerProvider.<Uri>ioToMainThreadSchedulers())
                                        .subscribe(uri -> startDownload(fileInfo, uri), this::onLinkError);
    }


    /**
     * Each progress value updates the percent text. doOnComplete sits before subscribe, so
     * openDownloadedFile runs once the file is written, and any exception it throws reaches
     * onDownloadError. Each file's completion therefore drives the next download.
     */
    public void startDownload(FileInfo fileInfo, Uri rootUri) throws Exception {
        downloadDisposable = downloader.execute(new DownloadFileFromRemote.Param(teamIndex, fileInfo, rootUri))
                                       .compose(SchedulerProvider.<Integer>ioToMainThreadSchedulers())
                                       .doOnComplete(() -> openDownloadedFile(fileInfo, rootUri))
                                       .subscribe((percent) ->
                                                          progressView.setText(getString(R.string.percent_with_number, percent)), this::onDownloadError);
    }

    public void onLinkError(Throwable t) throws Exception {
        t.printStackTrace();
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(R.string.occur_error);
        builder.setPositiveButton(R.string.dialog_confirm, (v) -> finish());
        builder.show();
    }


    /**
     * Handles the return from the permission settings screen opened with code 50. If permission is
     * now granted the files start; otherwise the activity finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 50) {
            if (storagePermissionChecker.hasPermissions(this)) handleFileList();
            else finish();
        }
    }

    /**
     * Extras are read before any step that needs them: teamIndex defaults to 0 and both flags to
     * false. When downloadWarningEnabled is set, the user must agree before the network check, and
     * disagreeing or cancelling finishes the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepare_open_file_layout);

        isShare = getIntent().getBooleanExtra("isShare", false);
        teamIndex = getIntent().getLongExtra("TeamIndex", 0);
        needSendConfirm = getIntent().getBooleanExtra("SendConfirmMessage", false);

        prepareMessageView = (TextView) findViewById(R.id.prepare_message);
        progressView = (TextView) findViewById(R.id.prepare_open_file_progress);
        TextView savePathView = (TextView) findViewById(R.id.prepare_open_file_save_path);

        prepareMessageView.setText(isShare ? R.string.preparing_share_file : R.string.preparing_open_file);
        progressView.setText(getString(R.string.percent_with_number, 0));

        if (BuildConfig.downloadWarningEnabled) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(R.string.download_warning);
            builder.setPositiveButton(R.string.agree, (v) -> checkNetworkAndStart());
            builder.setNegativeButton(R.string.disagree, (v) -> finish());
            builder.dialog.setOnCancelListener((di) -> finish());
            builder.show();
        } else {
            checkNetworkAndStart();
        }
    }

    /**
     * Disposes the link and download subscriptions if still running, so their callbacks do not
     * fire after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();

        if (downloadDisposable != null && !downloadDisposable.isDisposed()) downloadDisposable.dispose();
        if (linkDisposable != null && !linkDisposable.isDisposed()) linkDisposable.dispose();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * An expired file gets its own message, and every other error gets the generic one. Confirming
     * finishes the activity and drops any queued files.
     */
    public void onDownloadError(Throwable e) throws Exception {
        e.printStackTrace();
        int messageId = R.string.occur_error;

        if (e instanceof DownloadFileFromRemote.FileExpiredError) {
            messageId = R.string.expired_file_msg;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(messageId);
        builder.setPositiveButton(R.string.dialog_confirm, (v) -> finish());
        builder.show();
    }

    /**
     * Checks the saved document before using it. A first query confirms the Uri resolves to at
     * least one row, a second reads its size, and only a size equal to info.size counts as
     * success. A failed query, missing row, null size or mismatch falls through to the error
     * dialog at the end. For example, a 2048-byte file whose document reports 2048 is accepted. A
     * null size column leaves uriSize at 0, which is rejected unless info.size is also 0.
     */
    public final void openDownloadedFile(FileInfo info, Uri uri) {
        Context context       = getApplicationContext();
        String ext            = ViewUtils.getExtension(info.name);
        String mime           = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        boolean uriAccessible = false;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ DocumentsContract.Document.COLUMN_DOCUMENT_ID },
                                                               null,
                                                               null,
                                                               null))
        {
            uriAccessible = cursor.getCount() > 0;
        } catch (Exception e) {
            String message = "Failed query: " + e;
        }

        long uriSize = 0;

        if (uriAccessible) {

            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ DocumentsContract.Document.COLUMN_SIZE },
                                                                    null,
                                                                    null,
                                                                    null))
            {

                // If moveToFirst() returns false, the cursor is empty.
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    uriSize = cursor.getLong(0);
                }
            } catch (Exception e) {
                String message = "Failed query: " + e;
            }

            if (uriSize == info.size) {
                resultUris.add(uri);

                // A download confirmation is built only when requested and when the file has a
                // nonzero room, using a one-item list and the current user's index.
                if (needSendConfirm && info.room != 0) {
                    FileDownloadNotifier notifier = new FileDownloadNotifier(this,
                                                                             TeamUpApiClient.instance,
                                                                             DatabaseHelper.instance,
                                                                             CollectionsKt.listOf(info),
                                                                             session.getMyIndexNow());
                    notifier.buildDownloadMessages();
                }


                // The last file decides the action. Sharing several files sends every collected
                // Uri together. Sharing one uses a SEND chooser, and plain opening uses a VIEW
                // chooser; both use the last Uri and the MIME type from its extension, which
                // MimeTypeMap returns as null for an unknown extension.
                if (pendingFiles.isEmpty()) {

                    if (isShare) {
                        if (fileCount > 1) {
                            try {
                                ShareIntentHelper.instance.shareFiles(resultUris);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SnackbarUtils.makeSnackbarRes(this, R.string.cannot_open_file, -1)
                                             .show();
                            }
                        } else {
                            ShareIntentHelper.context.startActivity(
                                    ShareIntentHelper.instance.createChooserIntent(uri, mime, "android.intent.action.SEND"));
                        }
                    } else {
                        ShareIntentHelper.context.startActivity(
                                ShareIntentHelper.instance.createChooserIntent(uri, mime, "android.intent.action.VIEW"));
                    }

                    finish();
                    return;
                } else {
                    // More files remain, so the head of the queue is taken and the cycle repeats.
                    // For example, with three shared files, files 2 and 3 are polled here in turn.
                    // After the third is verified, resultUris holds three Uris and a fileCount of
                    // 3 selects shareFiles.
                    resolveDownloadLink(pendingFiles.pollFirst());
                    return;
                }
            }
        }

        // Reached when the Uri could not be read or its size differed. Confirming finishes the
        // activity and drops any remaining files.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(R.string.occur_error);
        builder.setPositiveButton(R.string.dialog_confirm, (v) -> finish());
        builder.show();
    }
}
