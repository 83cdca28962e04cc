package com.peltavex.teamup.start

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.contacttracing.ContactTracingActivity
import com.peltavex.teamup.ui.PermissionActivity
import com.peltavex.teamup.ui.feed.FeedActivity
import com.peltavex.teamup.ui.info.AppInformationActivity
import com.peltavex.teamup.ui.timeline.web.FullScreenWebViewActivity
import com.peltavex.teamup.ui.info.LicenseActivity
import com.peltavex.teamup.ui.login.MakeTeamHomeActivity
import com.peltavex.teamup.ui.web.WebPageActivity
import com.peltavex.teamup.ui.login.LoginActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import com.peltavex.teamup.ui.profile.UserProfileEditActivity
import com.peltavex.teamup.ui.notification.NotiListActivity
import com.peltavex.teamup.ui.todo.box.TodoBoxActivity
import com.peltavex.teamup.ui.todo.detail.TodoDetailActivity
import com.peltavex.teamup.ui.setting.blocknotice.PushSettingActivity
import com.peltavex.teamup.ui.setting.remind.RemindSettingActivity
import com.peltavex.teamup.ui.widget.TeamUpSwitch
import com.peltavex.teamup.ui.setting.AppSettingActivity
import com.peltavex.teamup.ui.setting.lock.AppLockSettingActivity
import com.peltavex.teamup.ui.setting.lock.InsertPasswordActivity
import com.peltavex.teamup.ui.setting.lock.SetLockTimeActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.SettingsRoutes
import unnamed.AppSettings

// The jobs of the settings part, one class a job, each from the launcher against the
// stand-in server, as StartPathTest.kt does.

/** The settings part's steps that a user takes on several of its screens. */
abstract class SettingsPath : StartPath() {
    /** Signs in as alice and opens the settings from the main screen's drawer. */
    protected fun openSettings(main: MainViewActivity = signInAlice()): AppSettingActivity {
        main.tap(R.id.main_nav_setting)
        return driver.reach(AppSettingActivity::class.java)
    }

    protected fun signInAlice(): MainViewActivity {
        driver.signIn("alice@example.com", "alice-pass", pushToken = "alice-phone")
        return driver.passPermissionScreen()
    }

    /** Taps a view, as a user does: one tap a frame, for the app's buttons ignore a second one within the same frame. */
    protected fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        driver.pump()
    }

    /** Taps the digits of the PIN on the password screen's keypad. */
    protected fun InsertPasswordActivity.type(pin: String) {
        val keys = listOf(R.id.insert_pwd_btn_0, R.id.insert_pwd_btn_1, R.id.insert_pwd_btn_2, R.id.insert_pwd_btn_3,
            R.id.insert_pwd_btn_4, R.id.insert_pwd_btn_5, R.id.insert_pwd_btn_6, R.id.insert_pwd_btn_7,
            R.id.insert_pwd_btn_8, R.id.insert_pwd_btn_9)
        // one tap a frame: the keys ignore a second tap within the same one
        pin.forEach { findViewById<View>(keys[it - '0']).performClick(); driver.pump(1) }
    }

    /**
     * Once the screen has closed, Android shows the one below it again, handing it the closed
     * screen's result when it was opened for one.
     */
    protected fun returnFrom(closed: Activity) {
        driver.waitFor("${closed.javaClass.simpleName} to close") { closed.takeIf { it.isFinishing } }
        val below = driver.started.lastOrNull { !it.get().isFinishing } ?: return
        val result = shadowOf(closed)
        runCatching { shadowOf(below.get()).receiveResult(closed.intent, result.resultCode, result.resultIntent) }
        below.pause().resume()
        driver.pump()
        driver.followStarts()
    }

    /** Picks a row of the list dialog on top, then presses its OK button when it has one. */
    protected fun pickDialogItem(index: Int, confirm: Boolean) {
        val dialog = driver.waitFor("a list dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        dialog.listView.performItemClick(dialog.listView.getChildAt(index), index, dialog.listView.getItemIdAtPosition(index))
        driver.pump()
        if (confirm) driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
    }

    protected fun TeamUpSwitch.isOn() = isSelected

    /** Leaves the app for the home screen and comes back to it: the screen on top stops and starts again. */
    protected fun leaveAndReturn(whileAway: () -> Unit = {}) {
        val top = driver.started.last { !it.get().isFinishing }
        top.pause().stop()
        driver.pump(200)
        whileAway()
        top.restart().resume()
        repeat(4) { driver.pump(100) }
        driver.followStarts()
    }
}

class AppLockSettingTest : SettingsPath() {
    @Test
    fun setTheLockItsTimeChangeItUnlockAndTurnItOff() {
        val settings = openSettings()
        settings.tap(R.id.app_setting_app_lock_btn)
        var lockSettings = driver.reach(AppLockSettingActivity::class.java)
        // this device has no fingerprint sensor
        assertEquals(View.GONE, lockSettings.findViewById<View>(R.id.app_lock_setting_fingerprint_btn).visibility)

        // a new PIN, twice; the app then starts again with the lock on
        lockSettings.tap(R.id.app_lock_setting_btn)
        var pin = driver.reach(InsertPasswordActivity::class.java)
        pin.type("1234")
        assertEquals(pin.getString(R.string.please_reinsert_password), pin.findViewById<TextView>(R.id.insert_pwd_sub_title).text.toString())
        pin.type("1234")
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.followStarts()
        val main = driver.passPermissionScreen()
        assertTrue(AppSettings.instance.isAppLockEnabled)

        // the lock settings now ask for the PIN first; the lock time: one minute
        openSettings(main).tap(R.id.app_setting_app_lock_btn)
        pin = driver.reach(InsertPasswordActivity::class.java)
        pin.type("1234")
        returnFrom(pin)
        lockSettings = driver.reach(AppLockSettingActivity::class.java)
        lockSettings.tap(R.id.app_lock_setting_pwd_require_time_btn)
        val time = driver.reach(SetLockTimeActivity::class.java)
        driver.tapText(time.getString(R.string.lock_time_one_min))
        returnFrom(time)
        assertEquals(lockSettings.getString(R.string.lock_time_one_min),
            lockSettings.findViewById<TextView>(R.id.app_lock_setting_pwd_require_time_value).text.toString())

        // back within the lock time: no lock
        leaveAndReturn()
        assertTrue(driver.current is AppLockSettingActivity)

        // changing the PIN: a wrong old PIN is refused, then the old one and the new one twice
        lockSettings.tap(R.id.app_lock_setting_change_pwd_btn)
        pin = driver.reach(InsertPasswordActivity::class.java)
        pin.type("9999")
        assertEquals(pin.getString(R.string.insert_password), pin.findViewById<TextView>(R.id.insert_pwd_sub_title).text.toString())
        pin.type("1234")
        pin.type("5678")
        pin.type("5678")
        returnFrom(pin)

        // back after the lock time: the lock screen, which refuses the old PIN
        leaveAndReturn {
            AppSettings.instance.editor.putLong("Lock_Last_Background_Time", System.currentTimeMillis() - 2 * 60 * 1000).commit()
        }
        pin = driver.reach(InsertPasswordActivity::class.java)
        assertEquals(InsertPasswordActivity.LaunchType.LAUNCH_UNLOCK, pin.launchType)
        pin.type("1234")
        assertFalse(pin.isFinishing)
        pin.type("5678")
        returnFrom(pin)

        // turning the lock off
        lockSettings = driver.reach(AppLockSettingActivity::class.java)
        lockSettings.tap(R.id.app_lock_setting_btn)
        assertFalse(AppSettings.instance.isAppLockEnabled)

        // a newer build published meanwhile: the password screen for a new PIN asks for the update
        SettingsRoutes.publishVersion(2)
        driver.reach(AppLockSettingActivity::class.java).tap(R.id.app_lock_setting_btn)
        pin = driver.reach(InsertPasswordActivity::class.java)
        val prompt = driver.waitFor("the update prompt") { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(pin.getString(R.string.essential_update), shadowOf(prompt).title.toString())
    }
}

class FingerprintUnlockTest : SettingsPath() {
    @Test
    fun aDeviceWithAFingerUnlocksWithIt() {
        // this device has a fingerprint sensor with a finger enrolled
        shadowOf(driver.app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val sensor = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowFingerprintManager>(driver.app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        openSettings().tap(R.id.app_setting_app_lock_btn)
        val lockSettings = driver.reach(AppLockSettingActivity::class.java)
        assertEquals(View.VISIBLE, lockSettings.findViewById<View>(R.id.app_lock_setting_fingerprint_btn).visibility)
        lockSettings.tap(R.id.app_lock_setting_btn)
        val pin = driver.reach(InsertPasswordActivity::class.java)
        pin.type("1234")
        pin.type("1234")
        // yes to the fingerprint, then the app starts again
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.passPermissionScreen()
        assertTrue(AppSettings.instance.isFingerprintEnabled)

        // the lock screen (lock time: immediately) takes the finger
        leaveAndReturn()
        val lock = driver.reach(InsertPasswordActivity::class.java)
        driver.waitFor("the fingerprint dialog") { lock.fingerprintDialog?.dialog?.takeIf { it.isShowing } }
        sensor.authenticationSucceeds()
        driver.waitFor("the lock screen to close") { lock.takeIf { it.isFinishing } }
    }
}

class PushSettingTest : SettingsPath() {
    @Test
    fun pushSettingsAndRemindersAreKeptAndShownAgain() {
        var settings = openSettings()
        // the push host's default: notices on, quiet hours (when set) on holidays too
        driver.waitFor("the push settings") { settings.takeIf { it.useBlockInHoliday } }
        assertEquals(settings.getString(R.string.on), settings.pushNotificationStatusView.text.toString())

        // quiet hours on, but not on holidays (the push host's default holds them on holidays), note notices off
        settings.tap(R.id.push_notification_setting_container)
        var push = driver.reach(PushSettingActivity::class.java)
        assertEquals(View.GONE, push.findViewById<View>(R.id.start_time_layout).visibility)
        assertTrue(push.findViewById<TeamUpSwitch>(R.id.use_block_in_holiday_switch).isOn())
        push.tap(R.id.use_block)
        assertEquals(View.VISIBLE, push.findViewById<View>(R.id.start_time_layout).visibility)
        push.tap(R.id.use_block_in_holiday_layout)
        push.tap(R.id.use_note_push)
        push.onBackPressed()
        returnFrom(push)

        // to-do reminders: 30 minutes before
        settings.tap(R.id.todo_remind_setting_container)
        val remind = driver.reach(RemindSettingActivity::class.java)
        remind.tap(R.id.time_before_setting_layout)
        pickDialogItem(2, confirm = false)
        remind.onBackPressed()
        returnFrom(remind)
        assertEquals(settings.getString(R.string.before_30_min), settings.todoRemindNotificationSettingTextView.text.toString())
        // each change goes to the server as the screen gets it back (the notices' last: the note alert)
        driver.waitFor("the settings kept") {
            true.takeIf {
                !JSONObject(serverCall("alice@example.com", "alice-pass", "edge/v3/user/alert")).getJSONObject("result").getBoolean("note") &&
                    JSONObject(serverCall("alice@example.com", "alice-pass", "edge/v3/user/remind")).getJSONArray("reminds").length() > 0
            }
        }
        settings.finish()
        returnFrom(settings)

        // opened again, the settings come back from the server
        settings = openSettings(driver.current as MainViewActivity)
        driver.waitFor("the to-do reminder") {
            settings.todoRemindNotificationSettingTextView.text.toString().takeIf { it == settings.getString(R.string.before_30_min) }
        }
                driver.waitFor("the quiet hours") { settings.takeIf { it.useBlock && !it.useBlockInHoliday && !it.useNotePush } }
        settings.tap(R.id.push_notification_setting_container)
        push = driver.reach(PushSettingActivity::class.java)
        assertTrue(push.findViewById<TeamUpSwitch>(R.id.use_block_switch).isOn())
        assertFalse(push.findViewById<TeamUpSwitch>(R.id.use_block_in_holiday_switch).isOn())
        assertFalse(push.findViewById<TeamUpSwitch>(R.id.use_note_push_switch).isOn())
        assertTrue(push.findViewById<TeamUpSwitch>(R.id.use_push_switch).isOn())
    }
}

class AppSettingRowsTest : SettingsPath() {
    @Test
    fun eachRowChangesItsSettingAndShowsItAgain() {
        var settings = openSettings()
        // caller info asks for the phone permission, which the start-up screen granted
        settings.tap(R.id.app_setting_show_incoming_info_btn)
        driver.waitFor("caller info on") { AppSettings.instance.isIncomingInfoEnabled.takeIf { it } }
                assertTrue(settings.incomingInfoSwitch.isOn())
        settings.tap(R.id.app_setting_push_preview_btn)
        assertFalse(AppSettings.instance.isPushPreview)
        settings.tap(R.id.app_setting_hide_room_btn)
        assertEquals("all", AppSettings.instance.roomListType)
        settings.tap(R.id.app_setting_theme)
        pickDialogItem(1, confirm = true)
        val theme = settings.resources.getStringArray(R.array.popup_theme)[1]
        assertEquals(theme, settings.themeName.text.toString())
        driver.pump(200)
        settings.finish()
        returnFrom(settings)

        settings = openSettings(driver.current as MainViewActivity)
        assertTrue(settings.incomingInfoSwitch.isOn())
        assertFalse(settings.previewPushSwitch.isOn())
        assertTrue(settings.roomHideSwitch.isOn())
        assertEquals(theme, settings.themeName.text.toString())
    }
}

class ChangePasswordTest : SettingsPath() {
    private fun changePassword(main: MainViewActivity, current: String, new: String, confirm: String) {
        main.tap(R.id.change_account_pwd)
        val dialog = driver.waitFor("the password dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<EditText>(R.id.current_password).setText(current)
        dialog.findViewById<EditText>(R.id.edit_new_password).setText(new)
        dialog.findViewById<EditText>(R.id.edit_confirm_password).setText(confirm)
        dialog.findViewById<View>(R.id.btn_change_password).performClick()
        driver.pump(300)
    }

    @Test
    fun theNewPasswordSignsInAndTheOldOneNoLonger() {
        val main = signInAlice()
        changePassword(main, "alice-pass", "alice-new", "alice-other")
        driver.waitFor("the mismatch") { ShadowToast.getTextOfLatestToast()?.takeIf { it == "입력한 비밀번호가 불일치합니다." } }
        changePassword(main, "wrong-pass", "alice-new", "alice-new")
        driver.waitFor("the server's refusal") { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("현재 비밀번호가") } }
        changePassword(main, "alice-pass", "alice-new", "alice-new")
        driver.reach(LoginActivity::class.java)

        driver.finishAll()
        val login = driver.signIn("alice@example.com", "alice-pass")
        driver.waitFor("the error") { login.findViewById<TextView>(R.id.login_error).text.toString().takeIf { it.isNotEmpty() } }
        driver.finishAll()
        driver.signIn("alice@example.com", "alice-new")
        driver.reach(PermissionActivity::class.java)
    }
}

class NotificationListTest : SettingsPath() {
    @Test
    fun theListOpensANoticeDeletesOneAndThenAll() {
        driver.signIn("bob@example.com", "bob-pass")
        driver.passPermissionScreen().tap(R.id.main_nav_task)
        val box = driver.reach(TodoBoxActivity::class.java)
        // the bell in the to-do box's toolbar
        driver.waitFor("the bell") { shadowOf(box).optionsMenu?.findItem(R.id.action_todo_noti)?.actionView }.performClick()
        driver.followStarts()
        val list = driver.reach(NotiListActivity::class.java)
        driver.waitFor("two notices") { list.adapter.takeIf { it.itemCount == 2 } }
        fun row(position: Int) = driver.waitFor("row $position") { list.binding.resultList.findViewHolderForAdapterPosition(position)?.itemView }

        // a notice asks for its to-do's screen (the planner's) and is read from then on
        row(0).findViewById<View>(R.id.noti_front_layer).performClick()
        assertEquals(TodoDetailActivity::class.java.name, shadowOf(driver.app).nextStartedActivity.component!!.className)
        driver.waitFor("the notice read") { list.adapter.items[0].takeIf { it.status == unnamed.NotificationStatus.READ } }

        // a long press turns the other one over, to its delete button
        row(1).findViewById<View>(R.id.noti_front_layer).performLongClick()
        repeat(10) { driver.pump(100) }
        row(1).findViewById<View>(R.id.noti_delete).performClick()
        driver.waitFor("one notice left") { list.adapter.takeIf { it.itemCount == 1 } }

        // the menu deletes the rest
        shadowOf(list).clickMenuItem(R.id.action_delete_all_noti)
        driver.waitFor("the empty list") { list.binding.emptyText.takeIf { it.visibility == View.VISIBLE && list.adapter.itemCount == 0 } }
    }
}

class InformationPagesTest : SettingsPath() {
    @Test
    fun appInformationLicencesAndTheNoticePage() {
        val main = signInAlice()
        main.tap(R.id.main_nav_info)
        val info = driver.reach(AppInformationActivity::class.java)
        assertEquals("v1.0", info.findViewById<TextView>(R.id.info_version).text.toString())
        info.tap(R.id.info_license)
        val licence = driver.reach(LicenseActivity::class.java)
        assertTrue(licence.findViewById<TextView>(R.id.license_content).text.contains("Apache License, Version 2.0"))
        licence.finish()
        returnFrom(licence)
        info.finish()
        returnFrom(info)

        // the notices: a web page of the notice host, for this device type
        main.tap(R.id.main_nav_notice)
        val web = driver.reach(WebPageActivity::class.java)
        val url = driver.waitFor("the notice page") { shadowOf(web.webView).lastLoadedUrl }
        assertEquals(web.getString(R.string.notice_host_name) + "?device=android", url)
        assertEquals(web.getString(R.string.notice), web.supportActionBar!!.title)
        assertTrue(java.net.URL(url).readText().contains("<h2>Welcome</h2>"))
        web.finish()
        returnFrom(web)

        // a post's contents on a page of their own (the post's menu)
        driver.openTab(main, 1)
        driver.tapText("Welcome to Peltavex Design")
        val feed = driver.reach(FeedActivity::class.java)
        val replies = feed.findViewById<android.widget.ListView>(R.id.feed_detail_reply_listview)
        driver.waitFor("the post and its reply") { replies.setSelection(replies.count - 1); driver.findText("Happy to be on the team") }
        shadowOf(feed).clickMenuItem(R.id.action_feed_detail_fullscreen)
        driver.followStarts()
        val page = driver.reach(FullScreenWebViewActivity::class.java)
        assertTrue(shadowOf(page.webView).lastLoadDataWithBaseURL.data.contains("Welcome to Peltavex Design"))
    }
}

/** The start's other branches: a one-time code, the server's maintenance notice, a newer version of the app. */
class OneTimeCodeSignInTest : SettingsPath() {
    @Test
    fun anAccountWithACodeSignsInWithIt() {
        val login = driver.signIn("otto@example.com", "otto-pass")
        driver.waitFor("the code form") { login.findViewById<View>(R.id.login_otp_layout).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("otto@example.com", login.findViewById<TextView>(R.id.login_otp_dest).text.toString())
        // a wrong code is refused, the one sent signs in
        login.findViewById<EditText>(R.id.login_otp).setText("111111")
        login.tap(R.id.login_otp_submit)
        driver.waitFor("the refusal") { login.findViewById<TextView>(R.id.login_error).text.toString().takeIf { it.isNotEmpty() } }
        login.findViewById<EditText>(R.id.login_otp).setText("246810")
        login.tap(R.id.login_otp_submit)
        // signed in; otto's team has not approved him yet
        driver.reach(MakeTeamHomeActivity::class.java)
    }
}

class MaintenanceNoticeTest : SettingsPath() {
    @Test
    fun theServersMaintenanceNoticeStopsSignIn() {
        SettingsRoutes.announceMaintenance("Down for maintenance until 06:00")
        val login = driver.signIn("alice@example.com", "alice-pass")
        driver.waitFor("the notice") {
            login.findViewById<TextView>(R.id.login_error).text.toString().takeIf { it == "Down for maintenance until 06:00" }
        }
        assertTrue(driver.current is LoginActivity)
    }
}

class NewVersionPromptTest : SettingsPath() {
    @Test
    fun aNewerVersionAsksForTheUpdate() {
        SettingsRoutes.publishVersion(2)
        driver.launch()
        driver.reach(LoginActivity::class.java)
        val dialog = driver.waitFor("the update prompt") { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(driver.app.getString(R.string.essential_update), shadowOf(dialog).title.toString())
    }
}

class ContactTracingTest : SettingsPath() {
    @Test
    fun aUserWhoseCompanyTracesContactsOpensItsPage() {
        // nora's company gives her a contact tracing address: the main screen tells her once, the drawer offers it
        driver.signIn("nora@example.com", "nora-pass")
        val main = driver.passPermissionScreen()
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the drawer's row") { main.navContactTracing.takeIf { it.visibility == View.VISIBLE } }
        main.tap(R.id.main_nav_contact_tracing)
        // started here rather than by the driver, which passes over what the app hands to other apps
        val opened = shadowOf(driver.app).nextStartedActivity
        val screen = org.robolectric.Robolectric.buildActivity(ContactTracingActivity::class.java, opened).setup().get()
        // it hands the address to the browser and closes
        // once the profile's extras are loaded (the driver hands what goes to other apps to toOtherApps)
        val page = driver.waitFor("the page handed on") { shadowOf(driver.app).peekNextStartedActivity() ?: driver.toOtherApps.lastOrNull() }
        assertEquals(android.content.Intent.ACTION_VIEW, page.action)
        assertEquals("http://127.0.0.1:18080/rtls/nora", page.dataString)
        assertTrue(screen.isFinishing)
    }
}

class QuietHoursScreenTest : SettingsPath() {
    @Test
    fun theQuietHoursRowOpensTheirScreenAndItsChoiceComesBack() {
        openSettings().tap(R.id.push_notification_setting_container)
        val push = driver.reach(PushSettingActivity::class.java)
        assertFalse(push.findViewById<TeamUpSwitch>(R.id.use_block_switch).isOn())
        val onHolidays = push.findViewById<TeamUpSwitch>(R.id.use_block_in_holiday_switch).isOn()
        push.tap(R.id.use_block_layout)
        val quiet = driver.reach(com.peltavex.teamup.ui.setting.blocknotice.BlockNoticeSettingActivity::class.java)
        // opened on the values shown: quiet hours off
        assertFalse(quiet.findViewById<TeamUpSwitch>(R.id.use_block_switch).isOn())
        assertEquals(onHolidays, quiet.findViewById<TeamUpSwitch>(R.id.use_block_in_holiday_switch).isOn())
        quiet.tap(R.id.use_block_layout)
        quiet.tap(R.id.use_block_in_holiday_layout)
        quiet.onBackPressed()
        returnFrom(quiet)
        assertTrue(push.findViewById<TeamUpSwitch>(R.id.use_block_switch).isOn())
        assertEquals(!onHolidays, push.findViewById<TeamUpSwitch>(R.id.use_block_in_holiday_switch).isOn())
        assertEquals(View.VISIBLE, push.findViewById<View>(R.id.start_time_layout).visibility)
    }
}

/** The profile editor's switch for showing one's email to others (SettingToggleHandler). */
class EmailVisibleSettingTest : SettingsPath() {
    @Test
    fun flippingTheEmailSwitchOffersToSaveAndFlippingItBackDoesNot() {
        val main = signInAlice()
        main.findViewById<View>(R.id.main_nav_edit_profile)!!.performClick()
        driver.followStarts()
        val edit = driver.reach(UserProfileEditActivity::class.java)
        val switch = edit.findViewById<CompoundButton>(R.id.profile_edit_email_visible)
        val save = edit.findViewById<View>(R.id.profile_edit_save)
        // loaded as the server keeps it: the email shown to others, nothing to save
        driver.waitFor("the loaded profile") { edit.findViewById<TextView>(R.id.profile_edit_name).text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(switch.isChecked)
        assertFalse(save.isEnabled)
        switch.performClick()
        assertFalse(switch.isChecked)
        assertTrue(save.isEnabled)
        // back as loaded: nothing to save again
        switch.performClick()
        assertFalse(save.isEnabled)
    }
}
