/*
 * Uploads a batch of local files into one cloud folder as a foreground service, one file at a
 * time. onStartCommand turns the path list from createIntent into queued UploadItem entries and
 * calls startNextUpload. startNextUpload takes the head of the queue, shows or refreshes the
 * progress notification, and runs a chain of capacity check, team lookup and upload. Each success
 * or failure clears busy and then either starts the next item or, when the queue is empty, posts a
 * completion notification and stops the service. The counters, progress, busy flag and queue are
 * state shared by these calls and the progress listener, and the cancel button sends a broadcast
 * that stops the service.
 */
package com.peltavex.teamup.api.upload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.data.model.notification.ChatNotification;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import unnamed.PollingService;
import unnamed.CloudFilePresenter;
import unnamed.FileRepository;
import unnamed.FileAddedEvent;
import unnamed.NotificationChannelType;
import unnamed.ProgressRequestBody;
import unnamed.SchedulerProvider;
import unnamed.StringUtils;
import unnamed.WindowFlagUtils;
import androidx.core.app.NotificationCompat;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class FileUploadService extends PollingService {
    //region Variables
    public static final int requestCode = (int) System.currentTimeMillis();
    /**
     * Broadcast behind the notification's cancel button, built in onCreate with the class-wide
     * requestCode; it reaches uploadCompleteReceiver, which stops the service.
     */
    public PendingIntent cancelIntent;

    public NotificationManager notificationManager;
    public RemoteViews notificationView;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Notification id passed to startForeground; it is set from the clock when the first upload
     * starts and reused by every progress refresh, so the same notification is replaced.
     */
    public int foregroundId;
    public Bitmap largeIcon;
    public PendingIntent completeIntent;

    public int startId;
    /**
     * startedCount, completedCount and totalCount feed the "(started/total)" progress text and the
     * completion message; totalCount grows with each start command, so a batch arriving during
     * uploads joins the same totals.
     */
    public int startedCount;
    public int completedCount;
    public int totalCount;
    /**
     * Last failure message, "" until an upload fails; it is handed to the completion screen and is
     * not reset between uploads.
     */
    public String errorMessage;

    public FileInfo folderInfo;
    public ArrayDeque<FileInfo> parentFolders;

    public int progress;
    public String fileName;
    public boolean foregroundStarted;
    /**
     * Counts successful uploads whose result reports DRM as not applied; any value above zero adds
     * a paragraph to the completion notification.
     */
    public int drmNotAppliedCount;

    public Queue<UploadItem> pendingQueue;
    /**
     * True while one upload is in flight, so only one runs at a time; both result handlers clear
     * it before continuing.
     */
    public boolean busy;

    public FileRepository uploadRepository;

    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    //endregion

    public class UploadItem {
        /**
         * Destination folder and file record for one queued upload; the file record carries the
         * local path and the team id in rootId.
         */
        public FileInfo folder;
        public FileInfo file;
        public UploadItem(FileInfo folder, FileInfo file) {
            this.folder = folder;
            this.file = file;
        }
    }

    //region BroadcastReceiver
    public BroadcastReceiver uploadCompleteReceiver = new BroadcastReceiver() {
        // Stops the service when the cancel broadcast arrives; onDestroy then disposes the running
        // upload and removes the foreground notification.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.peltavex.teamup.action.uploadcomplete".equals(action)) {
                stopSelf(startId);
            } else if ("com.peltavex.teamup.action.showerrormsg".equals(action)) {
            }
        }
    };
    //endregion

    //region Static Method
    public enum SourceType {
        LocalFile
    }

    /**
     * Extra keys here must match the ones read in onStartCommand; the folder deque is copied into
     * a list for the intent, and onStartCommand rebuilds a deque from it.
     */
    public static Intent createIntent(Context context, long teamId, FileInfo parentFolder, ArrayDeque<FileInfo> parentFolders, ArrayList<String> filePaths) {
        Intent intent = new Intent(context, FileUploadService.class);

        intent.putExtra("type", SourceType.LocalFile);
        intent.putExtra("team", teamId);
        intent.putExtra("folder", parentFolder);
        intent.putExtra("parents", new ArrayList<>(parentFolders));
        intent.putExtra("data", filePaths);

        return intent;
    }
    //endregion

    public final void saveFileInfo(FileInfo parentFolder, long teamId, FileInfo uploadItem) {
        // Stamps the uploaded record with the team id and a creation and modification time in
        // seconds (milliseconds divided by 1000), then posts it on the shared event bus with its
        // parent folder.
        uploadItem.rootId = teamId;
        uploadItem.createdTime = uploadItem.modifiedTime = (System.currentTimeMillis() / 1000);
        CloudFilePresenter.eventBus.post(new FileAddedEvent(parentFolder, uploadItem));
    }

    public final void startNextUpload() {
        // With an upload already running, the call only refreshes the notification, which for
        // example shows a larger total after a new batch was queued.
        if (!this.busy) {
            if(pendingQueue.size() > 0) {
                this.busy = true;
                UploadItem item = pendingQueue.poll();
                FileInfo uploadFolder = item.folder;
                FileInfo uploadItem = item.file;
                String uploadFilePath = uploadItem.uploadFilePath;
                // Keeps the text after the last slash: "/sdcard/Pictures/a.jpg" gives "a.jpg";
                // with no slash lastIndexOf returns -1, so substring starts at 0 and the whole
                // path is kept.
                this.fileName = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1, uploadFilePath.length());
                this.progress = 0;
                this.startedCount++;

                // The custom layout and foreground state are created only for the first upload;
                // updateProgressNotification relies on notificationView and notificationBuilder
                // existing afterwards.
                if (!this.foregroundStarted) {
                    this.notificationView = new RemoteViews(getPackageName(), R.layout.notification_layout);
                    this.notificationView.setOnClickPendingIntent(R.id.download_cancelBtn, this.cancelIntent);
                    this.notificationView.setTextViewText(R.id.file_download_percent, progress + "%");
                    this.notificationView.setTextViewText(R.id.trans_name, this.fileName);
                    this.notificationView.setTextViewText(R.id.trans_count, String.format("(%d/%d)", this.startedCount, this.totalCount));
                    this.notificationView.setProgressBar(R.id.progress_bar, 100, 0, false);

                    this.notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelType.OTHERS.label);
                    this.notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload);
                    this.notificationBuilder.setLargeIcon(this.largeIcon);
                    this.notificationBuilder.setOngoing(true);
                    this.notificationBuilder.setContent(this.notificationView);

                    this.foregroundId = (int) System.currentTimeMillis();
                    startForeground(this.foregroundId, this.notificationBuilder.build());
                    this.foregroundStarted = true;
                } else {
                    updateProgressNotification();
                }

                FileRepository repository = this.uploadRepository;
                long teamId = uploadItem.rootId;
                String folderId = uploadFolder.fileId;

                // Called while the request body is written; it redraws only when the percent
                // changes and is a multiple of ten, so 37 is ignored while 40 updates the bar, at
                // most about eleven refreshes per file.
                ProgressRequestBody.ProgressListener progressListener = (bytesWritten, percentDone) -> {
                    if (percentDone != progress && percentDone % 10 == 0) {
                        progress = percentDone;
                        updateProgressNotification();
                    }
                };

                File file = new File(uploadFilePath);
                // The capacity check must complete first, and its failure goes straight to the
                // error handler. On success the team is looked up and its premium flag is passed
                // to upload as the DRM switch. Results arrive on the main thread, where the
                // counters and queue are changed.
                Disposable observer = repository.checkCapacity(teamId, file.length())
                        .andThen(Single.just(teamId))
                        .map(repository.getTeamRepository()::getTeam)
                        .map(TeamInfo::isPremium)
                        .flatMap(drmEnabled -> repository.upload(folderId, teamId, file, "", progressListener, (Boolean) drmEnabled))
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe(value -> {
                            if (value.getDrmState() == FileInfo.DrmState.NOT_APPLIED) {
                                drmNotAppliedCount++;
                            }

                            // Counted only on success, so the completion text's second figure,
                            // total minus completed, is the number of files that failed.
                            completedCount++;
                            saveFileInfo(uploadFolder, uploadItem.rootId, value);

                            // The current item was already removed, so an empty queue means this
                            // was the last file; stopSelf uses the most recent start id recorded
                            // in onStartCommand.
                            if (pendingQueue.isEmpty()) {
                                busy = false;
                                showCompleteNotification(uploadItem.rootId, uploadFolder, parentFolders);
                                stopSelf(startId);
                            } else {
                                // busy must be false before the call below, otherwise
                                // startNextUpload would take its busy branch and the queue would
                                // stall.
                                busy = false;
                                startNextUpload();
                            }
                        }, throwable -> {
                            // The failure path mirrors the success path, so one failed file does
                            // not stop the rest of the batch; only the message is kept and
                            // completedCount stays unchanged.
                            if (throwable != null) {
                                errorMessage = throwable.getMessage();
                            }

                            if (pendingQueue.isEmpty()) {
                                busy = false;
                                showCompleteNotification(uploadItem.rootId, uploadFolder, parentFolders);
                                stopSelf(startId);
                            } else {
                                busy = false;
                                startNextUpload();
                            }
                        });

                // Kept so onDestroy can dispose an upload still running when the service stops.
                this.compositeDisposable.add(observer);
            }
            else {
                // Nothing is queued, so the service stops itself right away.
                stopSelf(startId);
            }
        } else {
            updateProgressNotification();
        }
    }

    /**
     * Rewrites the same views with the current percent, file name and counts, then calls
     * startForeground again with the same id, replacing the visible notification instead of adding
     * one.
     */
    public final void updateProgressNotification() {
        this.notificationView.setTextViewText(R.id.file_download_percent, progress + "%");
        this.notificationView.setTextViewText(R.id.trans_name, this.fileName);
        this.notificationView.setTextViewText(R.id.trans_count, String.format("(%d/%d)", this.startedCount, this.totalCount));
        this.notificationView.setProgressBar(R.id.progress_bar, 100, progress, false);
        startForeground(this.foregroundId, this.notificationBuilder.build());
    }

    public final void showCompleteNotification(long teamId, FileInfo parentFolder, ArrayDeque<FileInfo> parentFolders) {
        // A fresh clock-based code per call gives each completion notification and its
        // PendingIntent their own id, so a later batch does not replace an earlier one.
        int requestCode = (int) System.currentTimeMillis();

        Context context = getApplicationContext();
        ArrayList folders = new ArrayList<>(parentFolders);

        String actionMessage = this.errorMessage;

        // Tapping opens the file collection screen at the destination folder with its parent
        // chain, carrying the last error message.
        Intent intent = FileCollectionActivity.createCloudJumpIntent(teamId, context, parentFolder, folders);
        intent.putExtra("ExtraErrorMessage", actionMessage);
        intent.putExtra("ExtraActivity", true);

        this.completeIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, WindowFlagUtils.withTranslucentNav(PendingIntent.FLAG_ONE_SHOT));

        // The figures are completed uploads and the rest: with 5 total and 4 completed the text
        // receives 4 and 1.
        String text = String.format(getString(R.string.upload_complete_description), this.completedCount, this.totalCount - this.completedCount);

        // The expanded text also mentions files whose DRM could not be applied
        String bigText = text;
        if (drmNotAppliedCount > 0) {
            bigText = StringUtils.appendLines(text, "\n\n").append(getString(R.string.file_drm_not_applied)).toString();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelType.OTHERS.label);
        builder.setContentTitle(getString(R.string.upload_complete_title));
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setLargeIcon(this.largeIcon);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setVibrate(ChatNotification.VIBRATE_PATTERN);
        builder.setContentIntent(this.completeIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText));
        builder.setAutoCancel(true);

        // Posted through NotificationManager rather than startForeground, so it outlives the
        // service and the removal of the foreground notification.
        this.notificationManager.notify(requestCode, builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        this.pendingQueue = new LinkedList<UploadItem>();
        this.largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.launcher_icon);

        // Each new service instance starts from zeroed counters; startId stays -1 until the first
        // start command arrives.
        this.startId = -1;
        this.startedCount = 0;
        this.completedCount = 0;
        this.totalCount = 0;
        this.errorMessage = "";
        this.progress = 0;
        this.busy = false;
        this.drmNotAppliedCount = 0;

        // Same action string the receiver listens for; it is registered here and unregistered in
        // onDestroy.
        Intent cancelServiceIntent = new Intent("com.peltavex.teamup.action.uploadcomplete");
        this.cancelIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode, cancelServiceIntent, WindowFlagUtils.withTranslucentNav(PendingIntent.FLAG_UPDATE_CURRENT));

        registerReceiver(this.uploadCompleteReceiver, new IntentFilter("com.peltavex.teamup.action.uploadcomplete"));
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from onCreate, disposes any upload still in progress and
        // removes the ongoing progress notification.
        unregisterReceiver(this.uploadCompleteReceiver);
        this.compositeDisposable.clear();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        this.startId = startId;

        // Only LocalFile is handled; any other type leaves the queue untouched and just returns
        // the parent class's result.
        SourceType type = (SourceType) intent.getSerializableExtra("type");

        if(type == SourceType.LocalFile) {
            long teamId = intent.getLongExtra("team", 0);
            this.folderInfo = intent.getParcelableExtra("folder");
            // Rebuilds the deque from the list stored by createIntent, in the same order.
            this.parentFolders = new ArrayDeque(intent.getParcelableArrayListExtra("parents"));
            ArrayList<String> filePathList = (ArrayList<String>) intent.getSerializableExtra("data");

            FileInfo uploadFolder = this.folderInfo;

            // Every path in the batch gets the same destination folder and team id; the upload
            // later reads the team id back from rootId.
            for(String file : filePathList) {
                FileInfo uploadItem = new FileInfo();
                uploadItem.uploadFilePath = file;
                uploadItem.rootId = teamId;

                this.pendingQueue.add(new UploadItem(uploadFolder, uploadItem));
            }

            // Added rather than assigned, so 3 queued files plus a second batch of 2 give a total
            // of 5.
            this.totalCount += filePathList.size();
            startNextUpload();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is driven only through start intents.
        return null;
    }
}
