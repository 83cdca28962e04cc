/*
 * Tracks the app's activities through lifecycle callbacks and runs foreground checks: root
 * detection, app and server version checks, an approval-team reload, and either the unlock screen
 * or a forced lock-setup dialog. The initialCheckDone flag links onActivityResumed and
 * onActivityStopped. The first qualifying resume sets it and runs the checks. A later stop of that
 * same resumed activity clears it, so the next resume counts as a return from the background, and
 * that stop also records the background time for the lock. The providers must be assigned before
 * the first callback. When the last created activity is destroyed, two caches are cleared.
 */
package unnamed

import javax.inject.Provider
import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.Toast
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.fcm.PendingIntentReceiveActivity
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.login.LoginActivity
import com.peltavex.teamup.ui.push.ShowChatPushActivity
import com.peltavex.teamup.ui.setting.lock.InsertPasswordActivity
import com.peltavex.teamup.ui.splash.SplashActivity
import java.io.IOException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

class AppLockLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * True once the foreground checks have run for the current visit; cleared only when the
     * resumed activity stops outside a configuration change.
     */
    private var initialCheckDone = false
    private var startedActivity: Activity? = null
    /**
     * Last resumed activity, not counting the three types skipped on resume. onActivityStopped
     * compares against it to detect that the app is leaving the foreground.
     */
    var resumedActivity: Activity? = null
        private set
    /**
     * Holds each activity from onActivityCreated until onActivityDestroyed. The activities field
     * below points at this same set as a read-only Set.
     */
    val createdActivities = hashSetOf<Activity>()
    @JvmField val activities: Set<Activity> = createdActivities
    private var lockDialog: AlertDialogBuilder? = null
    private var teamsSubscription: Disposable? = null
    /**
     * The first unlock launch waits 100 ms and later ones wait 0 ms.
     */
    private var isFirstResume = true

    /**
     * Reading a lazy property below before its provider is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _estSharedPreference: Provider<AppSettings>
    lateinit var _getTeams: Provider<ApprovalTeamLoader>
    lateinit var _getTeamTreeChange: Provider<GetTeamTreeChange>
    lateinit var _eventsDispatcher: Provider<EventHub>

    /**
     * Resolves the provider on first access and reuses that instance afterwards.
     */
    val estSharedPreference by lazy { _estSharedPreference.get() }
    private val getTeams by lazy { _getTeams.get() }
    private val getTeamTreeChange by lazy { _getTeamTreeChange.get() }
    private val eventsDispatcher by lazy { _eventsDispatcher.get() }

    /**
     * Posts the unlock-screen intent on the current thread's looper. isFirstResume flips right
     * away, before the post runs, so only the very first call gets the 100 ms delay.
     */
    fun launchInsertPasswordDelayed(activity: Activity, type: InsertPasswordActivity.LaunchType) {
        Handler().postDelayed({
            val intent = Intent(activity, InsertPasswordActivity::class.java)
            intent.putExtra("LaunchType", type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            activity.startActivity(intent)
        }, if (isFirstResume) 100 else 0)
        isFirstResume = false
    }

    /**
     * FLAG_SECURE follows the app-lock setting as it is when the activity is created. Activities
     * that already exist keep their flag if the setting changes later.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdActivities.add(activity)

        if (estSharedPreference.isAppLockEnabled().not()) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivity = activity
    }

    /**
     * These three types return before resumedActivity or the checks are touched.
     */
    override fun onActivityResumed(activity: Activity) {
        if (activity is ShowChatPushActivity) {
            return
        } else if (activity is SplashActivity) {
            return
        } else if (activity is PendingIntentReceiveActivity) {
            return
        }

        resumedActivity = activity
        // A resume during a configuration change does not start the checks.
        if (!initialCheckDone && !activity.isChangingConfigurations) {
            initialCheckDone = true

            // On a rooted device a toast is shown and the remaining checks are skipped.
            // initialCheckDone is already true at this point.
            if (RootUtil.isDeviceRooted(resumedActivity)) {
                Toast.makeText(TeamUPApplication.instance.appContext, TeamUPApplication.instance.appContext.getString(R.string.rooted_popup_message), Toast.LENGTH_LONG).show()
                // Comparing exact class names means subclasses of LoginActivity do not match.
                if (activity.javaClass.name == LoginActivity::class.java.name) {
                    // on the login screen, only log out when tokens are stored
                    if (TokenPreference.getInstance().accessToken.isEmpty()) return
                    if (TokenPreference.getInstance().refreshToken.isEmpty()) return
                }

                TeamUPApplication.instance.logoutWithDialog(null)
                return
            }

            if (!FeatureFlags.isNhTeam) {
                // Checks the app version.
                TeamUPApplication.instance.checkAppVersion()
            }

            // Checks the server version.
            TeamUPApplication.instance.checkServer()

            // On the login screen the team reload and the lock handling are skipped.
            if (activity.javaClass.name != LoginActivity::class.java.name) {
                // The earlier load is disposed first, so an older request cannot deliver its
                // result after the new one.
                if (teamsSubscription != null) {
                    if (!teamsSubscription!!.isDisposed) {
                        teamsSubscription!!.dispose()
                    }
                }
                // Flattens the teams and collects them into one list, delivered on the main
                // thread. An empty list leads to goToHomeOrLogout. Otherwise an
                // organization.update event is published and the event service starts if the app
                // is in the foreground. Errors are printed, and only an IOException shows the
                // network toast.
                teamsSubscription = getTeams.loadApprovalTeams(Unit)
                    .flatMapObservable { subteamInfos -> Observable.fromIterable(subteamInfos) }
                    .collect({ arrayListOf<TeamInfo>() }) { t1, t2 -> t1.add(t2) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ teamInfos ->
                        if (teamInfos.isEmpty()) {
                            TeamUPApplication.instance.goToHomeOrLogout(null, true)
                        } else {
                            eventsDispatcher.eventRelay.accept(EventInfo().apply { type = "organization.update" })
                            if (TeamUPApplication.instance.isAppInForeground()) {
                                TeamUPApplication.instance.startEventReceiveService()
                            }
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        if (throwable is IOException) {
                            Toast.makeText(TeamUPApplication.instance.appContext,
                                R.string.network_no_connected_error,
                                Toast.LENGTH_SHORT)
                                .show()
                        }
                    })
                val className = activity.javaClass.name
                // Excluding InsertPasswordActivity keeps the unlock screen from launching over
                // itself.
                if (className != SplashActivity::class.java.name
                    && className != ShowChatPushActivity::class.java.name
                    && className != InsertPasswordActivity::class.java.name
                    && className != PendingIntentReceiveActivity::class.java.name
                ) {
                    if (TeamUPApplication.shouldShowLock()) {
                        // skip the lock while another app was running on top
                        if (estSharedPreference.preferences.getBoolean("Running_Other_App_On_Top", false).not()) {
                            launchInsertPasswordDelayed(activity, InsertPasswordActivity.LaunchType.LAUNCH_UNLOCK)
                        }
                    } else {
                        // no app lock set
                        var needLock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        if (needLock) {
                            // getSystemService can return null, which makes needLock false.
                            val keyguardManager = activity.getSystemService(KeyguardManager::class.java)
                            needLock = !TeamUPApplication.prefs.isAppLockEnabled() && keyguardManager != null && keyguardManager.isDeviceSecure.not()
                        }

                        if (needLock && BuildConfig.FORCE_LOCK) {
                            // The dialog cannot be dismissed by back or outside touch and dims the
                            // screen fully. The positive button leads to password setup.
                            lockDialog = AlertDialogBuilder(activity).apply {
                                setTitle(R.string.need_lock)
                                setPositiveButton(R.string.dialog_yes, PasswordSettingClickListener(this@AppLockLifecycleCallbacks, activity))
                                dialog.setOnDismissListener(PasswordDialogDismissListener(this@AppLockLifecycleCallbacks, activity))
                                cancelable = false
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.setCancelable(false)
                                dialog.window?.setDimAmount(1f)
                            }
                            // A null dialog gives null rather than false, so nothing is shown in
                            // that case.
                            if (lockDialog?.dialog?.isShowing == false) lockDialog!!.show()
                        }
                    }
                }
            }
            // Reset after every first-resume pass that gets past the root check, so the other-app
            // skip covers a single return only.
            estSharedPreference.setRunningOtherAppOnTop(false)
        } else if (TeamUPApplication.updateRequired && !TeamUPApplication.updateDialogShowing) {
            TeamUPApplication.showUpdateDialogOnMain()
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * SplashActivity is not skipped here, unlike in onActivityResumed.
     */
    override fun onActivityStopped(activity: Activity) {
        if (activity is ShowChatPushActivity) {
            return
        } else if (activity is PendingIntentReceiveActivity) {
            return
        }

        // Only the stop of the last resumed activity counts as backgrounding. Example: A resumes,
        // then B resumes, then A stops; resumedActivity is B, so nothing resets.
        if (initialCheckDone && activity == resumedActivity && !activity.isChangingConfigurations) {
            initialCheckDone = false
            startedActivity = null
            resumedActivity = null

            // Deferred until after the current lifecycle callback returns.
            Handler().post {
                // Stop the event receive service when the app goes to the background.
                TeamUPApplication.instance.stopEventReceiveService()

                // Password_Confirmed counts as true when absent. The stored value is milliseconds
                // since the epoch.
                if (estSharedPreference.isAppLockEnabled() && estSharedPreference.preferences.getBoolean("Password_Confirmed", true)) {
                    estSharedPreference.editor.putLong("Lock_Last_Background_Time", System.currentTimeMillis()).apply()
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdActivities.remove(activity)
        // The caches are cleared only once no created activity remains.
        if (createdActivities.isEmpty()) {
            SessionCache.clear()
            DepartmentCache.clear()
        }
    }
}
