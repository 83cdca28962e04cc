/*
 * Shows and edits the app-lock settings: a master lock switch, password change, the lock delay and
 * a fingerprint switch. onCreate binds the rows and routes each click to a companion-object
 * handler that is given the activity. onResume first clears a fingerprint setting that no longer
 * has enrolled fingerprints, then refreshUI redraws both switches and the delay label from the
 * shared AppSettings. Handlers either write AppSettings and call refreshUI, or open another screen
 * whose changes are shown by the refreshUI call in the next onResume.
 */
package com.peltavex.teamup.ui.setting.lock

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import butterknife.ButterKnife

import com.peltavex.teamup.common.TeamUPApplication
import unnamed.AppSettings
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.widget.TeamUpSwitch

import unnamed.AppLockSettingClickListener
import unnamed.AlertDialogBuilder
import unnamed.BaseTimelineActivity

class AppLockSettingActivity : BaseTimelineActivity() {

    /**
     * Built while the activity is being constructed, with the activity itself as the context.
     */
    private val fingerprintManager: FingerprintManagerCompat = FingerprintManagerCompat.from (this)

    // region Views
    lateinit var appLockBtn: LinearLayout
    lateinit var appLockSwitch: TeamUpSwitch
    /**
     * Holds the rows that only apply while the lock is on; refreshUI shows or hides it.
     */
    lateinit var subLayout: LinearLayout

    lateinit var appChangePwdBtn: LinearLayout

    lateinit var requireLockTime: LinearLayout
    /**
     * Filled by refreshUI from the stored lock type.
     */
    lateinit var requireLockTimeValue: TextView

    lateinit var fingerprintBtn: LinearLayout
    lateinit var fingerprintSwitch: TeamUpSwitch
    // endregion
    private lateinit var sharedPreference: AppSettings


    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate (savedInstanceState)
        setContentView (R.layout.app_lock_setting_layout)
        ButterKnife.bind (this)

        sharedPreference = AppSettings.instance

        // setup toolbar
        val toolbar      = findViewById<View> (R.id.toolbar) as Toolbar
        setSupportActionBar (toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled (true)
            title = getString (R.string.app_lock)
        }
        toolbar.setNavigationOnClickListener {
            onBackPressed ()
        }

        appLockBtn           = findViewById<View> (R.id.app_lock_setting_btn) as LinearLayout
        appLockSwitch        = findViewById<View> (R.id.app_lock_setting_switch) as TeamUpSwitch
        subLayout            = findViewById<View> (R.id.app_lock_setting_sub_layout) as LinearLayout
        appChangePwdBtn      = findViewById<View> (R.id.app_lock_setting_change_pwd_btn) as LinearLayout
        requireLockTime      = findViewById<View> (R.id.app_lock_setting_pwd_require_time_btn) as LinearLayout
        requireLockTimeValue = findViewById<View> (R.id.app_lock_setting_pwd_require_time_value) as TextView
        fingerprintBtn       = findViewById<View> (R.id.app_lock_setting_fingerprint_btn) as LinearLayout
        fingerprintSwitch    = findViewById<View> (R.id.app_lock_setting_fingerprint_switch) as TeamUpSwitch

        // setup ClickListener
        appLockBtn   .setOnClickListener { onClickLockSetting   (this) }
        // The handlers are in the companion object, so each lambda passes the activity (`this`) so
        // they can reach its settings and views.
        appChangePwdBtn .setOnClickListener { onClickChangePassword(this)    }
        requireLockTime.setOnClickListener { onClickPasswordRequireTime(this) }
        fingerprintBtn.setOnClickListener{ onClickFingerprint(this) }


        // Without a fingerprint sensor the row is removed, but refreshUI still sets the hidden
        // switch from the stored flag.
        if (!fingerprintManager.isHardwareDetected)
            fingerprintBtn.visibility = View.GONE
    }

    override fun onResume () {
        super.onResume ()

        // Fingerprints may have been removed while this screen was in the background, so the
        // stored flag is turned off rather than left on with nothing to match.
        if (sharedPreference.isFingerprintEnabled() &&
                !fingerprintManager.hasEnrolledFingerprints()) {
            sharedPreference.setFingerprint (false)
            fingerprintSwitch.isChecked = false
            fingerprintSwitch.setSelected    (false)
        }

        refreshUI ()
    }

    private fun refreshUI () {
        appLockSwitch.isChecked = sharedPreference.isAppLockEnabled ()
        // For both switches, the selected state is kept equal to the checked state.
        appLockSwitch.setSelected    (appLockSwitch.isChecked)

        fingerprintSwitch.isChecked = sharedPreference.isFingerprintEnabled()
        fingerprintSwitch.setSelected    (fingerprintSwitch.isChecked)

        if (sharedPreference.isAppLockEnabled ()) {
            subLayout.visibility = View.VISIBLE

            // Lock types 0 to 4 pick a delay label, so for example 2 shows the five-minute string;
            // any other value leaves the label empty.
            val theTime = sharedPreference.getLockType ()
            requireLockTimeValue.text = when (theTime) {
                0 -> getString (R.string.lock_time_immediately)
                1 -> getString (R.string.lock_time_one_min)
                2 -> getString (R.string.lock_time_five_min)
                3 -> getString (R.string.lock_time_fifteen_min)
                4 -> getString (R.string.lock_time_one_hour)
                else -> ""
            }

        } else {
            subLayout.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Toggles the lock. Turning it off takes effect here; turning it on is left to the
         * password screen.
         */
        private fun onClickLockSetting (activity: AppLockSettingActivity) {
            if (activity.sharedPreference.isAppLockEnabled ()) {
                activity.sharedPreference.setAppLock (false)
                // Removing these keys along with the lock flag keeps an old fingerprint choice and
                // delay from carrying over to the next time the lock is turned on.
                activity.sharedPreference.editor.remove ("fingerprint")
                activity.sharedPreference.editor.remove ("LOCK_TYPE")
                activity.sharedPreference.editor.apply  ()

                // With the lock off, FLAG_SECURE is cleared on every activity the tracker holds,
                // so their screens can again be captured and shown in the recents preview.
                TeamUPApplication.instance.run {
                    activityTracker.createdActivities.forEach {
                        it.window.clearFlags   (WindowManager.LayoutParams.FLAG_SECURE)
                    }
                }
                // This screen is finished and a new copy is started. It is started from the
                // application context, which is why FLAG_ACTIVITY_NEW_TASK is needed.
                activity.finish ()
                Intent (activity.applicationContext, AppLockSettingActivity::class.java)
                        .apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        .run {
                            activity.applicationContext.startActivity (this)
                        }
            } else {
                // Nothing is written here. The password screen opens in setting-config mode, and
                // the switch reflects the result through onResume.
                Intent (activity.applicationContext, InsertPasswordActivity::class.java)
                        .apply {
                            putExtra ("LaunchType",
                                    InsertPasswordActivity.LaunchType.LAUNCH_SETTING_CONFIG)
                        }
                        .run {
                            activity.startActivity (this)
                        }
            }
        }

        /**
         * Opens the same password screen in change-password mode.
         */
        private fun onClickChangePassword (activity : AppLockSettingActivity) {
            Intent (activity.applicationContext, InsertPasswordActivity::class.java)
                    .apply {
                        putExtra ("LaunchType",
                                InsertPasswordActivity.LaunchType.LAUNCH_CHANGE_PASSWORD)
                    }
                    .run {
                        activity.startActivity (this)
                    }
        }

        private fun onClickPasswordRequireTime (activity : AppLockSettingActivity) {
            // The delay is picked on its own screen, and the label updates in onResume when this
            // activity comes back.
            activity.startActivity (Intent (activity.applicationContext, SetLockTimeActivity::class.java))
        }

        /**
         * Turning fingerprint off always works. Turning it on needs at least one enrolled
         * fingerprint.
         */
        private fun onClickFingerprint (activity: AppLockSettingActivity) {
            val isEnabled = activity.sharedPreference.isFingerprintEnabled()
            if (isEnabled) {
                activity.sharedPreference.setFingerprint (false)
                activity.refreshUI ()
            }
            else {
                if (activity.fingerprintManager.hasEnrolledFingerprints ()) {
                    activity.sharedPreference.setFingerprint (true)
                    activity.refreshUI ()
                } else {
                    // With no fingerprint enrolled, nothing is saved. The dialog's OK button
                    // passes the activity to AppLockSettingClickListener, and the negative button
                    // only closes the dialog.
                    AlertDialogBuilder (activity)
                        .apply {
                            setMessage(R.string.enroll_fingerprint)
                            setPositiveButton(android.R.string.ok, AppLockSettingClickListener(activity))
                            setNegativeButton(android.R.string.no, null)
                        }
                        .show()
                }
            }
        }
    }
}
