/*
 * Runs as a foreground service that downloads files one at a time: each start intent's files
 * either begin at once, when no URI lookup or stream is live, or wait in a queue with the team
 * index and confirm flag of the start that sent them. Each file first fetches a download URI, then
 * streams through the downloader, and progress and counts are shown in one ongoing notification,
 * id 99, built from a collapsed and an expanded custom view that share a cancel button. When a
 * file ends, a completion or retry notification is posted and processQueue starts the next file.
 * When the queue is empty it shows one summary toast, may send a confirm message for completed
 * files, and stops.
 */
package com.peltavex.teamup.util.file;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.domain.DownloadFileFromRemote;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.dialog.TranslucentDialogActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import androidx.core.app.NotificationCompat;
import io.reactivex.disposables.Disposable;

import unnamed.PollingService;
import unnamed.BuildConfig;
import unnamed.DatabaseHelper;
import unnamed.DownloadUriCreator;
import unnamed.FileDownloadNotifier;
import unnamed.NotificationChannelType;
import unnamed.ProfileRepository;
import unnamed.TeamUpApiClient;
import unnamed.SchedulerProvider;
import unnamed.ShareIntentHelper;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import unnamed.WindowFlagUtils;

public class FileDownloadService extends PollingService {

    @Inject
    public DownloadFileFromRemote downloader;
    @Inject
    public DownloadUriCreator urlFetcher;
    /**
     * Only getMyIndexNow() is used here, read once in onCreate as startTime and later handed to
     * FileDownloadNotifier.
     */
    @Inject
    public ProfileRepository clock;
    /**
     * Live while a file streams; together with urlDisposable it decides whether a new file starts
     * at once or waits in pendingFiles.
     */
    public Disposable downloadDisposable;
    public Disposable urlDisposable;
    public List<Integer> notifiedIds = new ArrayList<>();

    public Bitmap largeIcon;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Team index of the file now running; it goes to the downloader and the retry intents and is
     * replaced from pendingTeamIndexes as each queued file starts.
     */
    public long teamIndex;
    public String notificationTitle = "";
    public int startId;
    public PendingIntent cancelIntent;

    /**
     * Progress of the running file, and the completed/total pair shown as "(completed/total)" in
     * the notification.
     */
    public int currentProgress = 0;
    public int completedCount = 0;
    public int totalCount = 0;
    /**
     * Files waiting their turn, in arrival order; a file already here or in deferredFiles is not
     * added again.
     */
    public LinkedList<FileInfo> pendingFiles = new LinkedList<>();
    /**
     * Completed files with a nonzero room, handed to FileDownloadNotifier when the queue empties.
     */
    public Deque<FileInfo> deferredFiles = new ArrayDeque<>();
    // Team index and confirm flag of each file in pendingFiles, in the same order.
    private final LinkedList<Long> pendingTeamIndexes = new LinkedList<>();
    /**
     * These two lists and pendingFiles are added to, polled and cleared together, so one position
     * always refers to one file.
     */
    private final LinkedList<Boolean> pendingConfirmFlags = new LinkedList<>();

    public enum DownloadState {
        SUCCESS, ERROR, FILE_EXPIRED
    }

    /**
     * Outcome of the whole run, not of one file: failures set ERROR or FILE_EXPIRED, and
     * FILE_EXPIRED is never lowered to ERROR.
     */
    public DownloadState resultState = DownloadState.SUCCESS;

    public RemoteViews collapsedView;
    public RemoteViews expandedView;

    /**
     * Static, so the toast of any instance is cancelled before the next one shows and only the
     * latest message stays on screen.
     */
    public static Toast currentToast;
    public long startTime;
    /**
     * Confirm flag of the running file's start; its value when the queue empties decides whether
     * the confirm message is sent.
     */
    public boolean sendConfirmMessage;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        startTime = clock.getMyIndexNow();
        notificationTitle = getString(R.string.app_name);
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelType.OTHERS.label);

        largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.launcher_icon);

        // Stays -1 until the first onStartCommand records a real id.
        startId = -1;

        // Both custom views' cancel buttons fire this broadcast, which cancelReceiver, registered
        // below, handles.
        cancelIntent = PendingIntent.getBroadcast(getApplicationContext(),
                0,
                new Intent("com.peltavex.teamup.downloadcancel"),
                WindowFlagUtils.withTranslucentNav(PendingIntent.FLAG_UPDATE_CURRENT));

        registerReceiver(cancelReceiver, new IntentFilter("com.peltavex.teamup.downloadcancel"));
        // Counts start at 1/1 because the first file of a fresh service starts immediately as the
        // first of one.
        completedCount = 1;
        totalCount = 1;
        collapsedView = new RemoteViews(getPackageName(), R.layout.notification_layout);
        collapsedView.setOnClickPendingIntent(R.id.download_cancelBtn, cancelIntent);
        expandedView = new RemoteViews(getPackageName(), R.layout.notification_expand_layout);
        expandedView.setOnClickPendingIntent(R.id.download_cancelBtn, cancelIntent);

        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        notificationBuilder.setTicker(this.getString(R.string.start_download));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        notificationBuilder.setCustomContentView(collapsedView);
        notificationBuilder.setCustomBigContentView(expandedView);

        Notification notification = notificationBuilder.build();
        // Every progress update reposts under the same id 99, so it replaces this notification
        // instead of adding one; startForeground with that id keeps the service in the foreground.
        postNotification(99, notification);
        startForeground(99, notification);
    }

    public final void postNotification(int id, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(cancelReceiver);
        super.onDestroy();
        // Disposing stops any lookup or stream still running, so their callbacks no longer reach
        // the state cleared below.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        if (urlDisposable != null && !urlDisposable.isDisposed()) {
            urlDisposable.dispose();
        }
        notifiedIds.clear();
        pendingFiles.clear();
        pendingTeamIndexes.clear();
        pendingConfirmFlags.clear();
        currentProgress = 0;
        completedCount = 0;
        totalCount = 0;
        stopForeground(true);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    // Handle the cancel button
    public final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // While a stream is live, cancellation is handed to the downloader as a flag plus a
            // callback that disposes the stream and stops the service for the latest startId; with
            // nothing streaming, even during a URI lookup, the service stops at once.
            if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
                DownloadFileFromRemote.CancelCallback cancelCallback = () -> {
                    downloadDisposable.dispose();
                    stopSelf(startId);
                };
                // Mark the running download as cancelled
                downloader.isCancel = true;
                downloader.cancelCallback = cancelCallback;
            } else {
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // With START_NOT_STICKY a killed service is not recreated just to receive a null intent; a
        // null intent does nothing here.
        if (intent != null) {

            StringUtils.newBuilder("toastMessage : ").append(currentToast).toString();
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(this, R.string.file_download_start, Toast.LENGTH_SHORT);
            currentToast.show();

            // The newest startId is the one cancelReceiver's callback passes to stopSelf.
            this.startId = startId;
            // Each queued file keeps the values of the start that sent it, and a running file
            // keeps its own. Absent extras give 0 and false.
            long runningTeamIndex = teamIndex;
            boolean runningConfirm = sendConfirmMessage;
            // Checked before enqueueing, because once the first file of this start begins the
            // disposables are live and the service would look busy.
            boolean wasIdle = (urlDisposable == null || urlDisposable.isDisposed())
                    && (downloadDisposable == null || downloadDisposable.isDisposed());
            // Set before enqueueing so each queued file records this start's values in the
            // parallel lists.
            teamIndex = intent.getLongExtra("TeamIndex", 0);
            sendConfirmMessage = intent.getBooleanExtra("SendConfirmMessage", false);
            // A single FileInfo extra wins over MultipleFiles when both are present.
            if (intent.hasExtra("FileInfo")) {
                FileInfo info = intent.getParcelableExtra("FileInfo");
                enqueueDownload(info);
            } else if (intent.hasExtra("MultipleFiles")) {
                ArrayList<FileInfo> files = intent.getParcelableArrayListExtra("MultipleFiles");

                // On a fresh service the first file starts right away and the rest queue behind
                // it, e.g. three files show (1/1), (1/2), then (1/3) while the first runs.
                for (FileInfo info : files) {
                    enqueueDownload(info);
                }
            }
            // A file was already running, so its own team index and confirm flag are restored for
            // the rest of its download.
            if (!wasIdle) {
                teamIndex = runningTeamIndex;
                sendConfirmMessage = runningConfirm;
            }
        }
        return START_NOT_STICKY;
    }

    public void enqueueDownload(FileInfo fileInfo) {

        // A file starts at once only when both the URI lookup and the stream are finished.
        boolean urlComplete = (urlDisposable == null) || urlDisposable.isDisposed();
        boolean storageComplete = (downloadDisposable == null) || downloadDisposable.isDisposed();

        boolean processImmediately = urlComplete && storageComplete;

        // This path shows the current counts and progress unchanged and starts the file with no
        // duplicate check.
        if (processImmediately) {
            updatePercentText(currentProgress);

            collapsedView.setTextViewText(R.id.trans_name, fileInfo.name);
            expandedView.setTextViewText(R.id.trans_name, fileInfo.name);
            updateCountText(completedCount, totalCount);
            updateProgressBar(0);

            Notification notification = notificationBuilder.build();
            postNotification(99, notification);
            startForeground(99, notification);

            startDownloadTask(fileInfo);
        } else {
            // Relies on FileInfo equality; a file still waiting, or already completed with a
            // nonzero room, is dropped without notice.
            if (deferredFiles.contains(fileInfo) || pendingFiles.contains(fileInfo)) {
                return;
            }
            pendingFiles.add(fileInfo);
            pendingTeamIndexes.add(teamIndex);
            pendingConfirmFlags.add(sendConfirmMessage);
            // Each queued file raises the total, e.g. (1/1) becomes (1/2).
            totalCount++;
            updateCountText(completedCount, totalCount);

            // Reposting under id 99 makes the new count visible.
            Notification notification = notificationBuilder.build();
            postNotification(99, notification);
            startForeground(99, notification);
        }
    }

    public final void processQueue() {
        // An empty queue ends the run: one summary toast chosen by resultState, an optional
        // confirm message, then counters reset and the service stops.
        if (pendingFiles.isEmpty()) {
            switch (resultState) {
                case ERROR:
                    showToast(R.string.file_download_fail);
                    break;
                case FILE_EXPIRED:
                    showToast(R.string.expired_file_msg);
                    break;
                case SUCCESS:
                    showToast(R.string.file_download_complete);
                    break;
            }
            // Sent only when the build enables it, the last file's start asked for it, and at least one
            // file with a nonzero room completed.
            if (BuildConfig.confirmMessageEnabled && !deferredFiles.isEmpty() && sendConfirmMessage) {
                FileDownloadNotifier downloadNotifier = new FileDownloadNotifier(this, TeamUpApiClient.instance, DatabaseHelper.instance, deferredFiles, startTime);
                downloadNotifier.buildDownloadMessages();
            }

            currentProgress = 0;
            completedCount = 0;
            totalCount = 0;
            stopForeground(true);
            stopSelf();
        } else {
            // All three lists are polled together so the next file runs with the team index and
            // confirm flag its start sent.
            FileInfo nextFile = pendingFiles.pollFirst();
            teamIndex = pendingTeamIndexes.pollFirst();
            sendConfirmMessage = pendingConfirmFlags.pollFirst();

            currentProgress = 0;
            // The counter moves to the file about to run, e.g. (1/3) becomes (2/3) when the second
            // file starts.
            completedCount++;

            collapsedView.setTextViewText(R.id.trans_name, nextFile.name);
            expandedView.setTextViewText(R.id.trans_name, nextFile.name);
            updateCountText(completedCount, totalCount);
            updateProgressBar(currentProgress);
            updatePercentText(currentProgress);

            Notification notification = notificationBuilder.build();
            postNotification(99, notification);
            startForeground(99, notification);

            startDownloadTask(nextFile);
        }
    }

    public final void startDownloadTask(FileInfo fileInfo) {
        // Works in two steps: fetch a download URI, then stream the file. urlDisposable lets
        // enqueueDownload see the lookup as busy. A lookup failure shows a toast, sets
        // resultState to ERROR unless a file already expired, and moves on to the next file.
        urlDisposable = urlFetcher.createDownloadUri(new DownloadUriCreator.Param(
                        fileInfo
                ))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(
                        downloadUri -> {
                            downloadFile(fileInfo, downloadUri);
                        },
                        e -> {
                            e.printStackTrace();
                            showToast(R.string.occur_error);
                            if (resultState != DownloadState.FILE_EXPIRED) {
                                resultState = DownloadState.ERROR;
                            }
                            // Moving on keeps one failed lookup from stalling the queue; with
                            // nothing queued this ends the run.
                            processQueue();
                        }
                );
    }

    public void downloadFile(FileInfo fileInfo, Uri downloadUri) throws Exception {

        // Reads the teamIndex field as it is now, which onStartCommand or processQueue set for
        // this file.
        downloadDisposable = downloader.execute(
                new DownloadFileFromRemote.Param(
                        teamIndex,
                        fileInfo,
                        downloadUri
                )
        )
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .doOnComplete(() -> {
                    showCompleteNotification(fileInfo, downloadUri);
                    this.processQueue();
                })
                .subscribe(this::onProgress,
                        e -> {
                            e.printStackTrace();
                            // Server errors and expiry get a retry notification carrying the
                            // expiry flag; any other failure gets the plain retry notification.
                            if (e instanceof DownloadFileFromRemote.FileDownloadHttpServerError) {
                                showErrorNotification(fileInfo, false);
                            } else if (e instanceof DownloadFileFromRemote.FileExpiredError) {
                                showErrorNotification(fileInfo, true);
                                resultState = DownloadState.FILE_EXPIRED;
                            } else {
                                showFailedNotification(fileInfo);
                            }
                            // Expired outranks error: an expired first file followed by a failed
                            // second one still ends with the expired-file toast.
                            if (resultState != DownloadState.FILE_EXPIRED) {
                                resultState = DownloadState.ERROR;
                            }
                            this.processQueue();
                        });
    }

    public final void showToast(int message) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        currentToast.show();
    }


    public void showCompleteNotification(FileInfo fileInfo, Uri downloadPath) {
        String mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(ViewUtils.getExtension(fileInfo.name));
        // Unknown extensions fall back to a generic application type so the chooser can still be
        // built.
        if (mimeType == null) {
            mimeType = "application/*";
        }

        Intent openFileIntent = ShareIntentHelper.instance.createChooserIntent(
                downloadPath,
                mimeType,
                Intent.ACTION_VIEW
        );

        // The current time in milliseconds, cast to int, is both request code and notification id,
        // so each completion gets its own notification and pending intent unless two land in the
        // same millisecond.
        int uniqueId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent =
                PendingIntent.getActivity(getApplicationContext(),
                        uniqueId,
                        openFileIntent,
                        WindowFlagUtils.withTranslucentNav(PendingIntent.FLAG_CANCEL_CURRENT));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelType.OTHERS.label);
        builder.setContentTitle(this.notificationTitle);
        builder.setTicker(String.format(getString(R.string.complete_download), fileInfo.name));
        builder.setContentText(String.format(getString(R.string.complete_download), fileInfo.name));
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        postNotification(uniqueId, notification);
        // Only files with a nonzero room are kept for the confirm message.
        if (fileInfo.room != 0) {
            deferredFiles.add(fileInfo);
        }
    }

    public void showErrorNotification(FileInfo fileInfo, boolean isExpired) {
        Intent errorDetailIntent = TranslucentDialogActivity.createRetryIntentWithExpiry(getApplicationContext(), fileInfo, teamIndex, isExpired);
        errorDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The file id's hash is both request code and notification id, so a later failure of the
        // same file replaces its earlier notification and, through FLAG_CANCEL_CURRENT, its
        // pending intent.
        int requestCode = fileInfo.fileId.hashCode();

        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        getApplicationContext(),
                        requestCode,
                        errorDetailIntent,
                        WindowFlagUtils.withTranslucentNav(PendingIntent.FLAG_CANCEL_CURRENT)
                );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelType.OTHERS.label);
        builder.setContentTitle(this.notificationTitle);
        builder.setTicker(String.format(getString(R.string.complete_fail), fileInfo.name));
        builder.setContentText(String.format(getString(R.string.complete_fail), fileInfo.name));
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setAutoCancel(true);
        Notification notification = builder.build();

        postNotification(requestCode, notification);
    }

    public void showFailedNotification(FileInfo fileInfo) {
        // Same as showErrorNotification except that the retry intent carries no expiry flag.
        Intent errorDetailIntent = TranslucentDialogActivity.createRetryIntent(getApplicationContext(), fileInfo, teamIndex);

        errorDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int requestCode = fileInfo.fileId.hashCode();
        PendingIntent pendingIntent =
                PendingIntent.getActivity(getApplicationContext(),
                        requestCode, errorDetailIntent,
                        WindowFlagUtils.withTranslucentNav(PendingIntent.FLAG_CANCEL_CURRENT));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelType.OTHERS.label);
        builder.setContentTitle(this.notificationTitle);
        builder.setTicker(String.format(getString(R.string.complete_fail), fileInfo.name));
        builder.setContentText(String.format(getString(R.string.complete_fail), fileInfo.name));
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        postNotification(requestCode, notification);
    }

    public final void updateCountText(int completedCount, int totalCount) {
        // Both layouts get the same text, e.g. (2/3); it shows only after the builder is rebuilt
        // and posted again.
        collapsedView.setTextViewText(R.id.trans_count, String.format(
                "(%d/%d)", completedCount, totalCount));
        expandedView.setTextViewText(R.id.trans_count, String.format(
                "(%d/%d)", completedCount, totalCount));
    }

    public final void updateProgressBar(int progress) {
        // A fixed maximum of 100 makes progress a percentage, and false keeps the bar determinate.
        collapsedView.setProgressBar(R.id.progress_bar, 100, progress, false);
        expandedView.setProgressBar(R.id.progress_bar, 100, progress, false);
    }

    public final void updatePercentText(int progress) {
        collapsedView.setTextViewText(R.id.file_download_percent, progress + "%");
        expandedView.setTextViewText(R.id.file_download_percent, progress + "%");
    }

    /**
     * Called for each progress emission; each call rebuilds and reposts notification 99 with the
     * new bar and percent.
     */
    public final void onProgress(int progress) {
        currentProgress = progress;
        updateProgressBar(currentProgress);
        updatePercentText(currentProgress);

        Notification notification = notificationBuilder.build();
        postNotification(99, notification);
        startForeground(99, notification);
    }

    public static Intent createSingleFileIntent(Context context, FileInfo fileInfo,
                                                long teamIndex, long timestamp) {
        // The intent carries copyWithId's result, with the same file id, stamped with the
        // timestamp as localId and the team index as rootId.
        FileInfo file = fileInfo.copyWithId(fileInfo.fileId);
        file.localId = timestamp;
        file.rootId = teamIndex;
        Intent intent = new Intent(context, FileDownloadService.class);
        // No SendConfirmMessage extra is set, so onStartCommand reads the flag as false.
        intent.putExtra("FileInfo", file);
        intent.putExtra("TeamIndex", teamIndex);
        return intent;
    }

    public static Intent createMultiFileIntent(Context context,
                                               ArrayList<FileInfo> fileInfoList, long teamIndex) {
        Intent intent = new Intent(context, FileDownloadService.class);
        // The list goes in without the localId and rootId stamping the single-file intent does,
        // and also without a confirm flag.
        intent.putExtra("MultipleFiles", fileInfoList);
        intent.putExtra("TeamIndex", teamIndex);
        return intent;
    }
}
