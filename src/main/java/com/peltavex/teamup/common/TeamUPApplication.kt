/*
 * Acts as the process-wide application object: at startup it sets global RxJava error handling,
 * lifecycle tracking, connectivity updates, notification channels, the sending-chat Room database
 * and the API base, and it exposes the running object through the companion's instance. Logout
 * runs one of two ways, chosen by FeatureFlags. The first resets state on the caller's thread and
 * posts a one-shot update to logoutEvents. The second removes the push token, then wipes session
 * data on a worker thread and relaunches SplashActivity. clearSessionData is the shared wipe of
 * preferences, caches, local tables and notifications. The companion holds static helpers for
 * version checks, app-lock timing, badge broadcasts and finishing every activity that
 * activityTracker has recorded.
 */
package com.peltavex.teamup.common

import javax.inject.Provider

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import com.google.firebase.iid.FirebaseInstanceId
import com.peltavex.teamup.data.chat.sending.SendingChatDatabase
import com.peltavex.teamup.data.model.AppVersionInfo
import com.peltavex.teamup.domain.CheckCurrentAppVersion
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.dialog.TranslucentDialogActivity
import com.peltavex.teamup.ui.login.MakeTeamHomeActivity
import com.peltavex.teamup.ui.push.ShowChatPushActivity
import com.peltavex.teamup.ui.setting.lock.InsertPasswordActivity
import com.peltavex.teamup.ui.splash.SplashActivity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import unnamed.AlertDialogBuilder
import unnamed.AppLockLifecycleCallbacks
import unnamed.AppLockProvider
import unnamed.BaseActivity
import unnamed.BaseApplication
import unnamed.CacheStore
import unnamed.FeatureFlags
import unnamed.DatabaseHelper
import unnamed.DefaultErrorConsumer
import unnamed.DepartmentCache
import unnamed.FcmTokenManager
import unnamed.LoadingDialog
import unnamed.LoadingDialogUpdate
import unnamed.LocaleUtils
import unnamed.ProfileRepository
import unnamed.ConnectivityReceiver
import unnamed.ContextStateProvider
import unnamed.NetworkStateObservableLegacy
import unnamed.NewsListPresenter
import unnamed.NotificationChannelType
import unnamed.OneShotHolder
import unnamed.AppSettings
import unnamed.TeamUpApiClient
import unnamed.RoomRepository
import unnamed.ServerRepository
import unnamed.SessionManager
import unnamed.TeamUpApiBase
import unnamed.TextPathUtils
import unnamed.UserCache
import io.reactivex.schedulers.Schedulers
import io.reactivex.plugins.RxJavaPlugins
import unnamed.NetworkStateObservable

/**
 * Most collaborators are lateinit fields assigned from outside the class, and reading one before
 * it is assigned throws UninitializedPropertyAccessException.
 */
class TeamUPApplication: BaseApplication() {

    /**
     * Assigned in onCreate; companion helpers reach it through instance when they have no context
     * of their own.
     */
    lateinit var appContext: Context

    /**
     * The same holder is reused on every logout: its value is replaced and the holder is posted
     * again, so observers see the latest LoadingDialogUpdate.
     */
    val logoutSubject = OneShotHolder<LoadingDialogUpdate>()
    val logoutEvents = MutableLiveData<OneShotHolder<LoadingDialogUpdate>>()

    /**
     * Closes the session by one of two paths, and in both the loading dialog is dismissed before
     * the flow ends. On the NH path the work runs synchronously and ends by publishing resId to
     * logoutEvents. On the other path the push token is removed first, and the cleanup plus a
     * restart at SplashActivity run on a new thread.
     */
    @Throws(Exception::class)
    fun performLogout(loadingDialog: LoadingDialog?, showDropDialog: Boolean, @StringRes resId: Int) {
        // Made non-cancelable so the user cannot dismiss it halfway through; each path dismisses
        // it itself.
        loadingDialog?.let {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }

        if (FeatureFlags.useNhApi()) {
            if (FeatureFlags.useNewEventHandling()) {
                // The stored session is wiped here only under the new event handling; otherwise
                // this path leaves it in place.
                clearSessionData()
            }

            resetAppState(showDropDialog)

            loadingDialog?.dismiss()
            // postValue rather than setValue, because logoutWithDialog may call this from a thread
            // other than the main one.
            logoutSubject.value = LoadingDialogUpdate(resId)
            logoutEvents.postValue(logoutSubject)
        } else {
            // Work inside the callback moves to its own thread because deleteInstanceId is a
            // blocking call.
            logoutUseCaseProvider.get().removeToken { _ ->
                Thread(Runnable {
                    // A NullPointerException is caught here so the Firebase and restart steps
                    // below still run.
                    try {
                        stopEventReceiveService()
                        clearSessionData()
                    }
                    catch (e: NullPointerException) {
                        e.printStackTrace()
                    }

                    try {
                        FirebaseInstanceId.getInstance().deleteInstanceId()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    } finally {
                        // The dialog is dismissed whether the instance-id deletion succeeded or
                        // failed.
                        loadingDialog?.dismiss()
                    }

                    Looper.prepare()

                    // CLEAR_TASK with NEW_TASK empties the back stack so the splash screen is the
                    // only activity; NEW_TASK is also needed to start an activity from the
                    // application context.
                    val intent = Intent(applicationContext, SplashActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)

                    Looper.myLooper()?.quitSafely()
                    Looper.loop()
                }).start()
            }
        }
    }

    fun goToHomeOrLogout(context: Context?, showDropDialog: Boolean) {
        if ("teamup" == "teamup") {
            // Falls back to the application itself when no context is passed; the three flags
            // leave MakeTeamHomeActivity alone at the root of a fresh task.
            val intent = Intent(context ?: this, MakeTeamHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        else {
            if (showDropDialog) {
                Toast.makeText(this,
                    getString(R.string.alert_dropped_user_logout),
                    Toast.LENGTH_LONG).show()
            }
            restartToSplash()
        }
    }

    /**
     * Counts the activities activityTracker currently holds as created.
     */
    fun getActivityCount(): Int {
        return activityTracker.createdActivities.size
    }

    fun startEventReceiveService() {
        var intent = Intent(applicationContext, EventReceiveService::class.java);
        startService(intent);
    }

    /**
     * Stops the service, then asks the server to clear queued events, but only while both a user
     * id and a session id are present. The request is fire-and-forget on the io scheduler, and its
     * errors are only printed. restartToSplash and the legacy logout call this before
     * clearSessionData.
     */
    fun stopEventReceiveService() {
        stopService(Intent(applicationContext, EventReceiveService::class.java));
        if(SessionManager.current.getUserId().isNotEmpty() && SessionManager.current.getSessionId().isNotEmpty()) {
            eventRepository.get().run {
                // The NH flag picks which clear-events endpoint is called.
                if (FeatureFlags.useNhApi()) {
                    eventApi.clearEventsForNH()
                } else {
                    eventApi.clearEvents()
                }
            }
                .subscribeOn(Schedulers.io())
                .subscribe({}, Throwable::printStackTrace)
        }
    }

    /**
     * A Provider resolves its object on each get() call, not when the field is assigned.
     */
    lateinit var eventRepository: Provider<TeamUpApiClient>
    lateinit var sessionManager: SessionManager
    lateinit var pushHelper: DatabaseHelper
    lateinit var cacheStore: CacheStore
    /**
     * Source of the created and resumed activities used by the dialogs, finishing helpers and
     * getActivityCount.
     */
    lateinit var activityTracker: AppLockLifecycleCallbacks
    /** How the app was entered; 1 makes a screen opened from outside start the main screen when it closes. */
    var entryType = 0
    lateinit var lifecycleCallbacks: Set<@JvmSuppressWildcards Application.ActivityLifecycleCallbacks>
    /**
     * Used by clearSessionData to reach the database that holds the MyInfo table.
     */
    lateinit var chatDatabaseProvider: Provider<ProfileRepository>
    lateinit var serverRepository: Provider<ServerRepository>
    lateinit var appLockProvider: Provider<AppLockProvider>
    lateinit var logoutUseCaseProvider: Provider<FcmTokenManager>
    lateinit var eventCacheProvider: Provider<RoomRepository>
    lateinit var versionCheckerProvider: Provider<CheckCurrentAppVersion>

    /**
     * Runs the version check on the computation scheduler, so checkForceUpdate is invoked off the
     * main thread, which is why showUpdateDialogOnMain posts to the main looper.
     */
    fun checkAppVersion() {
        versionCheckerProvider.get().let {
            it.execute(Unit)
                .subscribeOn(Schedulers.computation())
                .subscribe({ appVersion ->
                    checkForceUpdate(appVersion)
                }, { error ->
                    error.printStackTrace()
                    // A failed check never leaves an earlier true value in place.
                    updateRequired = false
                })
        }
    }

    /**
     * Disposes of any previous request so at most one server check is in flight.
     */
    fun checkServer() {
        serverCheckDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        // An empty server list emits nothing; otherwise the first entry's checkMessage reaches
        // showAlertDialog on the main thread, which ignores empty text.
        serverCheckDisposable = serverRepository.get().restApi.authApi.getServer()
            .filter { it.isNotEmpty() }
            .map { it[0] }
            .map { it.checkMessage }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showAlertDialog, Throwable::printStackTrace)
    }

    /**
     * Wipes everything tied to the signed-in user: preference keys, the session, in-memory caches,
     * the local database, notifications, the badge, the MyInfo table and the push store.
     */
    fun clearSessionData() {
        val store = AppSettings.instance
        store.editor.remove("session").apply()
        store.editor.remove("PW").apply()
        // Auto_Login_enabled is kept only when both the NH API and the new event handling are on.
        if (!FeatureFlags.useNhApi() || !FeatureFlags.useNewEventHandling()) {
            store.editor.remove("Auto_Login_enabled").apply()
        }
        store.editor.remove("deletedBoardSeq").apply()
        store.setAppLock(false)
        store.editor.remove("App_Lock_Password").apply()
        store.editor.remove("fingerprint")
        store.editor.remove("LOCK_TYPE")
        store.editor.apply()
        store.editor.remove("current_team_index").apply()

        unnamed.tracker = null
        sessionManager.clear()

        // The cache store is cleared only outside the NH API.
        if (!FeatureFlags.useNhApi()) {
            cacheStore.editor.clear()
            cacheStore.editor.apply()
        }

        // recreate the local tables from scratch
        val localDatabase = DatabaseHelper.instance
        // Dropping the tables and then running onCreate leaves the same schema with no rows.
        localDatabase.dropTables(localDatabase.db)
        localDatabase.onCreate(localDatabase.db)
        DatabaseHelper.teamCache.clear()
        UserCache.entries.clear()

        DepartmentCache.instance.clear()
        NewsListPresenter.newsCount = 0

        // Resets the launcher badge to zero through the same broadcast updateBadgeCount always
        // sends.
        updateBadgeCount(instance.appContext, 0)

        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager?)?.cancelAll()

        val myInfoDatabase = chatDatabaseProvider.get().database
        // The delete commits only if setTransactionSuccessful is reached. If an exception is
        // thrown first, it is printed and endTransaction rolls the delete back.
        myInfoDatabase.db.beginTransaction()
        try {
            myInfoDatabase.db.execSQL("DELETE FROM MyInfo")
            myInfoDatabase.db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            myInfoDatabase.db.endTransaction()
        }

        pushHelper.clearAll()

        eventCacheProvider.get().roomsById?.clear()
    }

    /**
     * Stops the event service while the session ids still exist, then clears data, then opens a
     * fresh task at SplashActivity.
     */
    fun restartToSplash() {
        instance.stopEventReceiveService()
        instance.clearSessionData()

        val intent = Intent(applicationContext, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Stops the event service and cancels every notification; showDropDialog is not read here.
     */
    fun resetAppState(showDropDialog: Boolean) {
        stopEventReceiveService()

        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager?)?.cancelAll()

        // only resolves the provider
        appLockProvider.get()
    }

    /**
     * Calls plain finish() on each tracked activity, unlike finishAllActivities, which uses
     * forceFinish for BaseActivity instances.
     */
    fun closeAllActivities() {
        val activities = activityTracker.createdActivities
        for (activity in activities) {
            activity.finish()
        }
    }

    /**
     * True only when all of these hold: a foreground-importance process lists this package, the
     * screen is interactive, no chat push or translucent dialog activity is showing, and the
     * password screen is not resumed.
     */
    fun isAppInForeground(): Boolean {
        val processes = getSystemService(ACTIVITY_SERVICE)
              .let { it as ActivityManager }.runningAppProcesses

        // Gathers the package names of every foreground process, then checks them for this app's
        // package.
        val packageNm = processes.fold(setOf<String>()) { acc, process ->
            when (process.importance) {
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ->
                    acc.plus(process.pkgList)
                else -> acc
            }
        }.any {
            it == packageName
        }

        // Example: with the app in the foreground and the screen on, a non-null
        // ShowChatPushActivity.foregroundActivity still makes the result false.
        return packageNm && isScreenOn() && ShowChatPushActivity.foregroundActivity == null && TranslucentDialogActivity.currentInstance == null
            && !InsertPasswordActivity.isResumed
    }

    override fun onCreate() {
        // Set before super.onCreate so code running during the superclass start-up can already
        // read instance.
        instance = this
        super.onCreate()
        appContext = applicationContext
        // touch the local database helper so it is created at startup
        System.identityHashCode(DatabaseHelper.instance)

        // Errors that RxJava cannot deliver to a subscriber go to DefaultErrorConsumer.instance
        // instead of the default handler.
        RxJavaPlugins.setErrorHandler(DefaultErrorConsumer.instance)
        prefs = AppSettings.instance
        unnamed.appContext = appContext
        unnamed.analyticsEnabled = appContext.resources.getBoolean(R.bool.ga_enabled)

        // Registered first, so for each lifecycle event activityTracker is notified before the
        // injected callbacks.
        registerActivityLifecycleCallbacks(activityTracker)
        lifecycleCallbacks.forEach { registerActivityLifecycleCallbacks(it) }

        AppSettings.instance.run {
            // Both display flags default to true when the preference has never been written.
            TextPathUtils.prefixEnabled = preferences.getBoolean("ShowJob", true)
            TextPathUtils.joinEnabled = preferences.getBoolean("ShowRank", true)
        }

        // API 23 and above use NetworkStateObservable, and older versions use the legacy one.
        val networkStateObservable: ContextStateProvider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            NetworkStateObservable()
        else
            NetworkStateObservableLegacy()
        requireNotNull(appContext) { "context == null" }
        requireNotNull(networkStateObservable) { "strategy == null" }
        // The subscription's Disposable is not stored, so connectivity updates keep reaching
        // ConnectivityReceiver for the life of the process.
        networkStateObservable.provideState(appContext)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConnectivityReceiver.instance, Throwable::printStackTrace)

        val deprecatedChannel = NotificationChannelType.CHAT_DEPRECATED
        // Channels exist only on API 26 and above. Each missing channel is created except the
        // deprecated chat one, which is deleted if it is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            NotificationChannelType.values()
                .filter { it != deprecatedChannel }
                .forEach { type ->
                    if (manager.getNotificationChannel(type.label) == null) {
                        manager.createNotificationChannel(
                            NotificationChannel(type.label, getString(type.nameRes), type.importance))
                    }
                }
            if (manager.getNotificationChannel(deprecatedChannel.label) != null) {
                manager.deleteNotificationChannel(deprecatedChannel.label)
            }
        }

        // Room needs the 1→2 and 2→3 migrations to open a database written by an older schema
        // version; the built instance is published through the static field.
        Room.databaseBuilder(applicationContext, SendingChatDatabase::class.java, "sending_chat_database")
            .addMigrations(SendingChatDatabase.migration1To2)
            .addMigrations(SendingChatDatabase.migration2To3)
            .build()
            .apply {
                SendingChatDatabase.instance = this
            }

        // Points the shared API base at the host name from resources.
        TeamUpApiBase.run {
            current = TeamUpApiBase(getString(R.string.auth_host_name), null)
        }
    }

    /**
     * Shows text in the currently resumed activity and does nothing when the text is empty or no
     * activity is resumed.
     */
    @Throws(Exception::class)
    fun showAlertDialog(text: String?) {
        val activity = instance.activityTracker.resumedActivity
        if(TextUtils.isEmpty(text) || activity == null) return
        AlertDialogBuilder(activity).run {
            setTitle(R.string.app_name)
            message = text

            // Under the NH API the dialog cannot be dismissed without pressing confirm, which
            // resets the app state and finishes every activity.
            if (FeatureFlags.useNhApi()) {
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)

                setPositiveButton(R.string.dialog_confirm) { _ ->
                    resetAppState(showDropDialog = true)
                    finishAllActivities()
                }
            }
            else {
                setPositiveButton(R.string.dialog_confirm, null)
            }
            show()
        }
    }

    /**
     * fromAction runs on the subscribing thread, since no scheduler is given. An error from
     * performLogout has no handler in subscribe(), so it goes to the RxJava error handler set in
     * onCreate.
     */
    fun logoutWithDialog(loadingDialog: LoadingDialog?) {
        Completable.fromAction {
            performLogout(loadingDialog, showDropDialog = true, resId = R.string.dialog_did_logout)
        }.subscribe()
    }

    companion object {
        /**
         * Assigned at the top of onCreate; companion members read it and throw if it is used
         * earlier.
         */
        @JvmStatic lateinit var instance: TeamUPApplication
        /**
         * Cached by updateBadgeCount after the first lookup of the launch activity.
         */
        @JvmStatic var launcherClassName: String? = null

        @JvmStatic lateinit var prefs: AppSettings

        @JvmStatic val TAG = TeamUPApplication::class.java.simpleName

        /**
         * Kept so checkServer can dispose of the previous request.
         */
        @JvmStatic var serverCheckDisposable : Disposable? = null
        /**
         * True after checkForceUpdate finds the installed version code below the server's; reset
         * to false otherwise or on error.
         */
        @JvmField var updateRequired = false
        @JvmStatic var updateDialogShowing = false

        /**
         * The update dialog cannot be closed by an outside touch. Whenever it is dismissed,
         * including after the update button opens the store, the flag is cleared and every
         * activity is finished.
         */
        @JvmStatic
        fun showEssentialUpdateDialog() {
            val activity = TeamUPApplication.instance.activityTracker.resumedActivity
            AlertDialogBuilder(activity).run {
                setTitle(R.string.essential_update)
                setNegativeButton(R.string.dialog_cancel, null)
                setPositiveButton(R.string.update) { _ -> openMarketOrUrl() }
                dialog.setOnDismissListener { _ ->
                    updateDialogShowing = false
                    finishAllActivities()
                }
                dialog.setCanceledOnTouchOutside(false)
                show()
            }
            updateDialogShowing = true
        }

        /**
         * Broadcasts the count with this package and its launcher activity class; any exception is
         * printed and the update is skipped.
         */
        @JvmStatic
        fun updateBadgeCount(context: Context, count: Int) {
            try {
                val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                intent.putExtra("badge_count", count)
                intent.putExtra("badge_count_package_name", context.getPackageName())
                // On first use the class name comes from the package's launch intent and is cached
                // for later calls.
                launcherClassName?.let {
                    intent.putExtra("badge_count_class_name", it)
                } ?: run {
                    val packageName = TeamUPApplication.instance.appContext.packageName
                    val mainIntent = TeamUPApplication.instance.appContext.packageManager.getLaunchIntentForPackage(packageName)
                    launcherClassName = mainIntent!!.component!!.className
                    intent.putExtra("badge_count_class_name", launcherClassName)
                }
                context.sendBroadcast(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Posts to the main looper because checkForceUpdate may run on a computation thread; if
         * the resumed activity is finishing, only the showing flag is reset.
         */
        @JvmStatic
        fun showUpdateDialogOnMain() {
            val activity: Activity? = TeamUPApplication.instance.activityTracker.resumedActivity
            if (activity!!.isFinishing) {
                updateDialogShowing = false
            } else {
                Handler(Looper.getMainLooper()).post { showEssentialUpdateDialog() }
            }
        }

        /**
         * Decides whether the lock screen is due, from the lock type and the time since the app
         * went to the background.
         */
        @JvmStatic
        fun shouldShowLock(): Boolean {

            return if (prefs.isAppLockEnabled()) {
                // A missing timestamp reads as 0, so the elapsed time is huge and every timed lock
                // type returns true.
                val lastBackgroundTime = prefs.preferences.getLong("Lock_Last_Background_Time", 0L)
                val now = System.currentTimeMillis()

                // Types 1–4 mean 1, 5, 15 and 60 minutes. Example: type 2 with 6 minutes elapsed
                // gives 360000 > 300000, so true; any other type locks every time.
                when (prefs.getLockType()) {
                    1 -> now - lastBackgroundTime > 1 * 60 * 1000
                    2 -> now - lastBackgroundTime > 5 * 60 * 1000
                    3 -> now - lastBackgroundTime > 15 * 60 * 1000
                    4 -> now - lastBackgroundTime > 60 * 60 * 1000
                    else -> true
                }

            } else false
        }

        /**
         * Tries the market URI first, then the web update URL, and finally shows a toast; NEW_TASK
         * is set because the application context starts the activity.
         */
        @JvmStatic
        fun openMarketOrUrl() {
            try {
                val mybrowserIntent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(TeamUPApplication.instance.appContext.getString(R.string.update_market_uri)))
                mybrowserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                TeamUPApplication.instance.appContext.startActivity(mybrowserIntent)
            } catch (e: Exception) {
                try {
                    val mybrowserIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse(TeamUPApplication.instance.appContext.getString(R.string.update_url)))
                    mybrowserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    TeamUPApplication.instance.appContext.startActivity(mybrowserIntent)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    Toast.makeText(TeamUPApplication.instance.activityTracker.resumedActivity,
                            TeamUPApplication.instance.appContext.getString(R.string.wrong_web_url), Toast.LENGTH_SHORT).show()
                }

            }
        }

        /**
         * BaseActivity instances use forceFinish and all other tracked activities use finish().
         */
        @JvmStatic
        fun finishAllActivities() {
            val activities = TeamUPApplication.instance.activityTracker.createdActivities
            for (activity in activities) {
                if (activity is BaseActivity) {
                    activity.forceFinish()
                } else {
                    activity.finish()
                }
            }
        }

        /**
         * Returns an empty string when the package cannot be found.
         */
        @JvmStatic
        fun getVersionName(context: Context): String {
            var versionName = ""

            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

                versionName = packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
            }

            return versionName
        }

        /**
         * Wraps the application context through LocaleUtils on each call.
         */
        @JvmStatic
        fun getLocalizedContext(): Context {
            return LocaleUtils.wrap(TeamUPApplication.instance.appContext)
        }

        /** The application's context, for code that has none at hand (ImageBase64Loader reads the app's assets with it). */
        @JvmStatic
        fun getContext(): Context = instance.appContext

        /**
         * Compares the installed versionCode with the server's. Example: installed 40 against 42
         * shows the update dialog and sets updateRequired; a null info or no resumed activity
         * leaves it false.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun checkForceUpdate(info: AppVersionInfo?) {
            val activity = instance.activityTracker.resumedActivity

            if (info != null && activity != null) {
                val versionCode = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode

                if (versionCode < info.versionCode) {
                    showUpdateDialogOnMain()
                    updateRequired = true
                    return
                }
            }
            updateRequired = false
        }

        @JvmStatic
        fun isScreenOff(): Boolean = !isScreenOn()

        /**
         * Reports PowerManager.isInteractive, which isScreenOff negates.
         */
        @JvmStatic
        fun isScreenOn(): Boolean {
            return (instance.appContext.getSystemService(Context.POWER_SERVICE) as PowerManager)
                .isInteractive
        }
    }
}
