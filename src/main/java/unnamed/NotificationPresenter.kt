package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.data.model.notification.ChatNotification
import com.peltavex.teamup.fcm.PendingIntentReceiveActivity
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.push.ChatToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import net.sqlcipher.SQLException
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class NotificationPresenter(context: NotificationFactory) {
    val toastSubject: PublishSubject<ChatToast> = PublishSubject.create()
    var currentToast: ChatToast? = null
    @JvmField val factory = context
    @JvmField var noteChannel: CompositeDisposable = CompositeDisposable()
    @JvmField var voteChannel: CompositeDisposable = CompositeDisposable()
    @JvmField var chatChannel: CompositeDisposable = CompositeDisposable()
    @JvmField var todoChannel: CompositeDisposable = CompositeDisposable()
    @JvmField var scheduleChannel: CompositeDisposable = CompositeDisposable()
    @JvmField var feedChannel: CompositeDisposable = CompositeDisposable()

    /**
     * Every toast is shown on the main thread and kept as currentToast.
     */
    init {
        this.toastSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe { toast ->
                currentToast = toast
                toast.show()
            }
        // currentToast is cleared only after 2000 ms pass with no new toast; each new toast
        // restarts the wait.
        this.toastSubject.debounce(2000L, TimeUnit.MILLISECONDS)
            .subscribe { currentToast = null }
    }

    /**
     * With chat allowed and an enabled channel, the notification is built on the main looper
     * between onNotifyStart and onNotifyEnd. In every other case it is built at once on the
     * calling thread.
     */
    fun showNotification(context: Context, dm: BaseNotification) {
        if (dm.isChatAllowed) {
            val channelId = dm.getChannelId()
            val appContext = TeamUPApplication.instance.appContext
            // From API 26, a channel with importance 0 counts as disabled even when app
            // notifications are on. Below 26, only the app-wide setting is checked.
            val channelEnabled = if (Build.VERSION.SDK_INT >= 26) {
                val notificationsEnabled = NotificationManagerCompat.from(appContext).areNotificationsEnabled()
                val systemService = appContext.getSystemService("notification")
                val notificationChannel: NotificationChannel =
                    (systemService as NotificationManager).getNotificationChannel(channelId)
                (notificationChannel.importance != 0) and notificationsEnabled
            } else {
                NotificationManagerCompat.from(appContext).areNotificationsEnabled()
            }
            if (channelEnabled) {
                ColorUtils.onNotifyStart()
                Handler(Looper.getMainLooper()).post {
                    buildAndShow(context, dm)
                    ColorUtils.onNotifyEnd()
                }
                return
            }
        }
        buildAndShow(context, dm)
    }

    fun subscribeNotifications(
        context: Context,
        notifications: Observable<out BaseNotification>
    ): Disposable {
        // Notifications are taken on the io scheduler and shown on the main thread. The first
        // error is printed and ends the subscription.
        return notifications.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dm -> showNotification(context, dm) },
                { throwable -> throwable.printStackTrace() }
            )
    }

    fun buildAndShow(context: Context, dm: BaseNotification) {
        val notificationHelper = NotificationManagerCompat.from(context)
        val priority: Int = dm.getNotificationId()
        val notificationBuilder = NotificationCompat.Builder(context, dm.getChannelId())
        notificationBuilder.setCategory(dm.getCategory())
        notificationBuilder.setContentTitle(dm.getTitle(context))
        notificationBuilder.setContentText(dm.getContentText(context))
        notificationBuilder.setTicker(dm.getContentText(context))
        notificationBuilder.setSmallIcon(R.drawable.ic_noti)
        notificationBuilder.setLargeIcon(dm.getLargeIcon())
        notificationBuilder.setNumber(dm.getBadgeCount())

        val notificationIntent = Intent(
            context,
            PendingIntentReceiveActivity::class.java
        )
//알림을 누르면 띄어지는 화면을 담는 객체이다.
        dm.populateIntent(notificationIntent)

        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK makes
        // the receiver activity start in a fresh task.
        notificationIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )

        // Extras are ignored when pending intents are matched, so dm's request code keeps each
        // notification's intent separate.
        notificationBuilder.setContentIntent(
            PendingIntent.getActivity(
                context,
                dm.getRequestCode(),
                notificationIntent,
                WindowFlagUtils.withTranslucentNav(134217728)
            ))
//notification을 클릭했을때 일어나는 event를 구현하기 위한 코드이다.

        val bigTextStyle2 = NotificationCompat.BigTextStyle()
        bigTextStyle2.bigText(dm.getContentText(context))
        notificationBuilder.setStyle(bigTextStyle2)

        val timestamp: Long = dm.getTimestamp()
        notificationBuilder.setWhen(timestamp)
//notification을 받은시간을 나타낸다.

        notificationBuilder.setShowWhen(true)
        notificationBuilder.setAutoCancel(true)
//누르면 사라짐
        if (dm.isChatAllowed) {
            notificationBuilder.setSound(
                RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION
                )
            );//소리
            notificationBuilder.setVibrate(
                ChatNotification.VIBRATE_PATTERN)
//진동패턴
        }
        val notification = notificationBuilder.build()
        notificationHelper.notify(priority, notification)
    }

    companion object {
        /**
         * Returns noti_id for every type 3 row, then deletes those rows in a separate transaction.
         */
        @JvmStatic
        fun loadTypeThreeNotiIds(): List<Int> {
            val instance = DatabaseHelper.instance
            var c: Cursor? = null
            val notiIds = ArrayList<Int>()
            val writableDatabase = instance.sqlDb
            val columns = arrayOf("noti_id")
            try {
                // Query errors are only printed; the delete still runs and an empty list is
                // returned.
                c = writableDatabase.query(
                    false, "NotiId", columns,
                    "type = 3",
                    null as Array<String?>?,
                    null as String?,
                    null as String?,
                    null as String?, null as String?
                )
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (c != null) {
                while (c.moveToNext()) {
                    notiIds.add(c.getInt(c.getColumnIndex("noti_id")))
                }
                c.close()
            }
            writableDatabase.beginTransaction()
            try {
                writableDatabase.execSQL(
                    "DELETE FROM NotiId WHERE type = 3"
                )

                writableDatabase.setTransactionSuccessful()
            } catch (e: SQLException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (throwable: Throwable) {
                // Only throwables that are not Exceptions get here. The delete is rolled back
                // because setTransactionSuccessful never ran, and the throwable is rethrown.
                writableDatabase.endTransaction()
                throw throwable
            }

            writableDatabase.endTransaction()

            return notiIds
        }

        /**
         * Calls a(id) once per id; an empty list does nothing.
         */
        @JvmStatic
        fun dismissNotifications(context: Context, ids: List<Int>) {
            val notificationHelper = NotificationManagerCompat.from(context)
            for (id in ids) {
                notificationHelper.cancel(id)
            }
        }

        /**
         * Same read-then-delete steps as loadTypeThreeNotiIds, limited to rows whose feed equals
         * feedId.
         */
        fun loadFeedNotiIds(feedId: Long): List<Int> {
            var cursor1: Cursor? = null
            val feedNotiIds: MutableList<Int> = ArrayList()
            val database: DatabaseHelper = DatabaseHelper.instance
            val sqlDb = database.sqlDb
            val columns = arrayOf("noti_id")

            val selection = "type = 3 AND feed = " + feedId
            try {
                cursor1 = sqlDb.query(
                    false, "NotiId", columns, selection, null, null,
                    null, null, null
                )

            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (cursor1 != null) {
                while (cursor1.moveToNext()) {
                    feedNotiIds.add(cursor1.getInt(cursor1.getColumnIndex("noti_id")))
                }
                cursor1.close()
            }

            sqlDb.beginTransaction()
            try {
                sqlDb.execSQL("DELETE FROM NotiId WHERE type = 3 AND feed = " + feedId)

                sqlDb.setTransactionSuccessful()

            } catch (e: SQLException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (throwable: Throwable) {
                sqlDb.endTransaction()
                throw throwable
            }

            sqlDb.endTransaction()
            return feedNotiIds
        }

        /**
         * Same steps as dismissNotifications.
         */
        fun dismissNotificationIds(context: Context, ids: List<Int>) {
            val notificationHelper = NotificationManagerCompat.from(context)
            for (id in ids) {
                notificationHelper.cancel(id)
            }
        }

        /**
         * Lookup, delete and dismissal all run on the background scheduler, since no observeOn is
         * applied. Errors are only printed.
         */
        @JvmStatic
        fun cancelFeedNotifications(context: Context, feedId: Long) {
            Single.fromCallable { loadFeedNotiIds(feedId) }
                .subscribeOn(SchedulerProvider.background)
                .subscribe(
                    { ids -> dismissNotificationIds(context, ids) },
                    { throwable -> throwable.printStackTrace() }
                )
        }
    }
}
