/*
 * Handles incoming Firebase Cloud Messaging data messages and token refreshes. Each message first
 * passes a gate, then sets the app badge from "badge" and clears unread counts when "chat" is 0 or
 * missing. It then routes on the "type" prefix to a PushEvent subclass, which is posted to the
 * main thread for NotificationDispatcher. Types starting with "user" force a logout. In the
 * foreground the app restarts to the splash screen. In the background the session is cleared and a
 * notification leading back to splash is posted. A new token starts an Rx chain on the background
 * scheduler that re-sends the push settings. The public repository and dispatcher fields are used
 * without null checks, so they must be set before a message or token arrives.
 */
package com.peltavex.teamup.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.peltavex.teamup.common.EventReceiveService;
import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.splash.SplashActivity;

import java.util.Iterator;
import java.util.Map;

import net.sqlcipher.SQLException;

import unnamed.AppLogger;
import unnamed.SchedulerProvider;
import unnamed.BaseMessagingService;
import unnamed.BlockNoticeMapper;
import unnamed.NotePushEvent;
import unnamed.ChatRoomEvent;
import io.reactivex.Completable;
import unnamed.LocaleUtils;
import unnamed.DatabaseHelper;
import unnamed.FcmCounts;
import unnamed.FcmScheduleNotification;
import unnamed.FcmTodo;
import unnamed.FeatureFlags;
import unnamed.FeedEvent;
import unnamed.NotificationChannelType;
import unnamed.NotificationDispatcher;
import unnamed.WindowFlagUtils;
import unnamed.FcmPreference;
import unnamed.AppSettings;
import unnamed.PushEvent;
import unnamed.PushFeedNotification;
import unnamed.PushTokenManager;
import unnamed.RoomRepository;
import unnamed.TokenPreference;
import unnamed.TokenUpdateStep;
import unnamed.VoteEvent;

/**
 * FCM 수신 서비스 처리 클래스
 */
public class FCMReceiveService extends BaseMessagingService {

    // 메인 스레드 핸들러
    public Handler mainHandler;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context with LocaleUtils makes resources resolved through this service
        // follow that wrapped locale.
        super.attachBaseContext(LocaleUtils.wrap(newBase));
    }

    public FcmPreference preferences;

    public PushTokenManager settingRepository;

    public NotificationDispatcher notificationHandler;

    public RoomRepository roomRepository;

    /**
     * Zeroes the unread count of every cached room first, skipping the cache when it is null. It
     * then updates only the database rows with newcount > 0. If an exception is caught,
     * setTransactionSuccessful is never reached, so endTransaction rolls the update back and the
     * in-memory zeros stay as they are.
     */
    public void clearNewCounts() {
        RoomRepository repository = this.roomRepository;
        Map<Long, RoomInfo> roomCache = repository.roomsById;
        if (roomCache != null) {
            Iterator<RoomInfo> iterator = roomCache.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().newCount = 0L;
            }
        }
        DatabaseHelper databaseHelper = repository.database;
        databaseHelper.db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("newcount", Integer.valueOf(0));
            databaseHelper.db.update("RoomInfo", values, "newcount > 0", null);
            databaseHelper.db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction sits in finally so every beginTransaction is closed, even when the
            // update fails.
            databaseHelper.db.endTransaction();
        }
    }

    public final void logData(String prefix, Map<String, String> data) {
        if (data.containsKey(("content"))) {
            String content = data.get("content");
            String msg = data.get("msg");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every dispatch below is posted through this handler, so notification handling runs on
        // the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        RemoteMessage.Notification notification = message.getNotification();
        Map<String, String> fcmRawData = message.getData();
        fcmRawData.toString();
        if (notification != null) {
            notification.getTitle();
            notification.getBody();
        }

        AppLogger.debug("data : "+fcmRawData.toString());

        // A message goes on only in the team edition or when an auth token is stored. Otherwise it
        // is dropped before the badge is touched.
        if (!(FeatureFlags.instance.isTeamEdition() || !TextUtils.isEmpty(TokenPreference.instance.getAuthToken()))) {
            logData("Fcm ignored", fcmRawData);
            return;
        }

        logData("Fcm received", fcmRawData);

        int badgeCount;
        // A missing "badge" means 0. A non-numeric value makes Integer.parseInt throw, which ends
        // handling of this message.
        if (fcmRawData.containsKey("badge")) {
            badgeCount = Integer.parseInt(fcmRawData.get("badge"));
        } else {
            badgeCount = 0;
        }
        TeamUPApplication.updateBadgeCount(getApplicationContext(), badgeCount);

        // 읽지않은 채팅이 0일때 NewCount 초기화
        int newCount;
        // A missing "chat" key also counts as 0. For example, data holding only "badge" = "3" sets
        // the badge to 3 and still clears every unread count.
        if (fcmRawData.containsKey("chat")) {
            newCount = Integer.parseInt(fcmRawData.get("chat"));
        } else {
            newCount = 0;
        }
        if (newCount == 0) {
            // Clearing touches the database, so it runs on the background scheduler instead of the
            // messaging thread.
            SchedulerProvider.background.scheduleDirect(() -> {
                clearNewCounts();
            });
        }

        // 새로운 V2 event FCM 메시지 수신
        PushEvent pushEvent;
        String eventType = fcmRawData.get("type");
        // Types starting with "note" take precedence. They go to NotePushEvent and return before
        // the older type routing is reached.
        if (eventType != null && eventType.startsWith("note")) {
            pushEvent = new NotePushEvent(fcmRawData);
        } else {
            pushEvent = null;
        }
        if (pushEvent != null) { // New Event Type
            mainHandler.post(() -> notificationHandler.dispatch(FCMReceiveService.this, pushEvent));
            return;
        }

        String type = fcmRawData.get("type");
        // A missing or empty type carries only counts, which are dispatched as FcmCounts.
        if (TextUtils.isEmpty(type)) {
            // MessageType이 없는 경우 --> badge 카운트용
            PushEvent event = new FcmCounts(fcmRawData);
            mainHandler.post(() -> notificationHandler.dispatch(FCMReceiveService.this, event));
            return;

        } else if (type.startsWith("user")) {
            // 사용자 계정 관련 (일반 로그아웃, 비밀번호 변경, ...)
            if (TeamUPApplication.instance.isAppInForeground()) {
                // 사용자가 앱을 사용 중 인 경우
                AppSettings.instance.setPasswordChanged(true);
                // In the foreground, the password-changed flag is set and the app restarts at the
                // splash screen.
                TeamUPApplication.instance.restartToSplash();

            } else {
                AppSettings.instance.setPasswordChanged(true);

                // In the background, the event service is stopped and the session cleared before
                // the notification is shown.
                TeamUPApplication.instance.stopEventReceiveService();
                TeamUPApplication.instance.clearSessionData();

                // The truncated current time is used only as the PendingIntent request code. The
                // notification itself is posted under the fixed id 666, so a later one replaces
                // it.
                int notificationId = (int) System.currentTimeMillis();

                Intent intent = new Intent(TeamUPApplication.instance.appContext, SplashActivity.class);
                // CLEAR_TASK combined with NEW_TASK starts the splash screen in a fresh task,
                // removing any activities left over from the old session.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                PendingIntent pending = PendingIntent.getActivity(TeamUPApplication.instance.appContext,
                        notificationId, intent, WindowFlagUtils.withTranslucentNav(PendingIntent.FLAG_UPDATE_CURRENT));

                // Account notices use the OTHERS channel, not the chat channel.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(TeamUPApplication.instance.appContext,
                        NotificationChannelType.OTHERS.label);
                builder.setTicker(TeamUPApplication.instance.appContext.getString(R.string.password_changed));
                builder.setSmallIcon(R.drawable.ic_noti);
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                builder.setVibrate(PushFeedNotification.vibratePattern);
                builder.setAutoCancel(true);
                builder.setContentTitle(TeamUPApplication.instance.appContext.getString(R.string.app_name));
                builder.setContentText(TeamUPApplication.instance.appContext.getString(R.string.password_changed));
                builder.setContentIntent(pending);

                NotificationManager notificationManager =
                        (NotificationManager) TeamUPApplication.instance.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(666, builder.build());

                TeamUPApplication.instance.logoutWithDialog(null);
            }
            return;

        } else if (fcmRawData.containsKey("content") || fcmRawData.containsKey("noti.content")) {
            if (type.startsWith("chat")) {
                PushEvent event = new ChatRoomEvent(fcmRawData);
                mainHandler.post(() -> notificationHandler.dispatch(FCMReceiveService.this, event));
                return;

            } else if (type.startsWith("feed")) {
                // A feed type containing "reply" is skipped while EventReceiveService is polling.
                // Other feed types are always dispatched.
                if (!type.contains("reply") || !EventReceiveService.isPolling()) {
                    PushEvent event = new FeedEvent(fcmRawData);
                    mainHandler.post(() -> notificationHandler.dispatch(FCMReceiveService.this, event));
                }
            } else if (type.startsWith("vote")) {
                PushEvent event = new VoteEvent(fcmRawData);
                mainHandler.post(() -> notificationHandler.dispatch(FCMReceiveService.this, event));
            } else if (type.startsWith("todo") && !EventReceiveService.isPolling()) {
                PushEvent event = new FcmTodo(fcmRawData);
                mainHandler.post(() -> notificationHandler.dispatch(FCMReceiveService.this, event));
            } else if (type.startsWith("schedule") && !EventReceiveService.isPolling()) {
                PushEvent event = new FcmScheduleNotification(fcmRawData);
                mainHandler.post(() -> notificationHandler.dispatch(FCMReceiveService.this, event));
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        PushTokenManager tokenManager = this.settingRepository;
        // The previously stored token is read under "token", defaulting to "" when none was saved.
        String oldToken = preferences.getPreferences(this).getString("token", "");
        // Fetches the block-notice setting for the old token, maps it through the two mapper
        // steps, then hands the result to TokenUpdateStep, which completes the chain.
        Completable task = tokenManager.settingRepository.getBlockNoticeSetting(oldToken)
                .map(BlockNoticeMapper.INSTANCE)
                .flatMap(PushTokenManager.Steps.NoticeSettingMapper.instance)
                .flatMapCompletable(new TokenUpdateStep<>(tokenManager));
        // Runs on the background scheduler. Errors are only printed and never retried, so a failed
        // update waits for the next token event.
        task.subscribeOn(SchedulerProvider.background).subscribe(() -> {}, Throwable::printStackTrace);
    }
}
