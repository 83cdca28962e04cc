package com.peltavex.teamup.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.PermissionActivity
import com.peltavex.teamup.ui.launcher.LaunchActivity
import com.peltavex.teamup.ui.login.LoginActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app as a user would under Robolectric: starts LaunchActivity from the launcher and then
 * every activity the app starts, in order, while the app's background work (RxJava's threads, the
 * stand-in server) runs and the main looper is pumped.
 */
class AppDriver {
    val app: TeamUPApplication get() = RuntimeEnvironment.getApplication() as TeamUPApplication
    val started = mutableListOf<ActivityController<out Activity>>()
    val current: Activity? get() = started.lastOrNull { !it.get().isFinishing }?.get()

    init {
        // Android creates the providers the manifest declares when the process starts; Robolectric
        // leaves that to the test. Firebase's provider sets up its default app from the settings.
        Robolectric.buildContentProvider(FirebaseInitProvider::class.java).create("com.peltavex.teamup.rnc.firebaseinitprovider")
    }

    /** Lets posted work (delayed work too) and background threads run for a while. */
    fun pump(ms: Long = 50) {
        Thread.sleep(ms)
        // The main looper's clock moves only when told to: let it move as far as real time did.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
        // the screen draws a frame, as a device does, so scrolls and animations run to their end
        current?.window?.decorView?.takeIf { it.width > 0 && it.height > 0 }?.let {
            it.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width, it.height, android.graphics.Bitmap.Config.ARGB_8888)))
        }
    }

    fun <T : Any> waitFor(what: String, timeoutMs: Long = 60000, check: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            check()?.let { return it }
            pump()
            followStarts()
        }
        val frags = (started.lastOrNull()?.get() as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments
        throw AssertionError("timed out waiting for $what; on screen: ${current?.javaClass?.simpleName}; last: ${started.lastOrNull()?.get()} finishing=${started.lastOrNull()?.get()?.isFinishing} fragments=$frags updateRequired=${TeamUPApplication.updateRequired}")
    }

    /** Activities started since the last launch(). */
    val startedSinceLaunch = mutableListOf<Activity>()

    /** Closes every screen, as leaving the app does; what the app saved stays. */
    fun finishAll() {
        started.reversed().forEach { c -> runCatching { c.pause().stop().destroy() } }
        started.clear()
        while (shadowOf(app).nextStartedActivity != null) { }
        pump()
    }

    /** Presses a button of the dialog on top. */
    fun clickDialogButton(which: Int) {
        val dialog = waitFor("a dialog") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        when (dialog) {
            is android.app.AlertDialog -> dialog.getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
            else -> throw AssertionError("not an alert dialog: $dialog")
        }
        pump()
    }

    /** Starts the app from the launcher, or with what another app hands it (a share). */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) {
        startedSinceLaunch.clear()
        start(intent.setClassName(app, LaunchActivity::class.java.name))
    }

    /** What the app asked other apps to do (no component of its own: a viewer, a chooser, the system's pickers). */
    val toOtherApps = mutableListOf<Intent>()

    /** Creates and resumes each activity that the app asked to start since the last call. */
    fun followStarts() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return
            if (next.component == null) { println("start-path: skipped $next ${next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.toList()}"); toOtherApps += next; continue }
            start(next)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        println("start-path: starting ${cls.simpleName}")
        val controller = Robolectric.buildActivity(cls, intent).setup()
        started += controller
        startedSinceLaunch += controller.get()
        pump()
    }

    /** Follows the app until an activity of the given class is on top, and returns it. */
    fun <A : Activity> reach(cls: Class<A>, timeoutMs: Long = 60000): A =
        waitFor(cls.simpleName, timeoutMs) { current?.takeIf { cls.isInstance(it) }?.let { cls.cast(it) } }

    /** Starts the app and signs in on the login screen, typing into its fields and pressing its button. */
    fun signIn(account: String, password: String, pushToken: String? = null): LoginActivity {
        launch()
        val login = reach(LoginActivity::class.java)
        // Firebase holds the device's push token in its own store, as on a device that reached Google
        // once (a signed-out start has just deleted the one before)
        pushToken?.let {
            app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|${com.google.firebase.FirebaseApp.getInstance().options.gcmSenderId}|*",
                org.json.JSONObject().put("token", it).put("appVersion", "1").put("timestamp", System.currentTimeMillis()).toString()).commit()
        }
        login.findViewById<EditText>(R.id.login_id).setText(account)
        login.findViewById<EditText>(R.id.login_password).setText(password)
        login.findViewById<View>(R.id.loginBtn).performClick()
        return login
    }

    /** On the start-up permission screen, grants what it asks for and presses OK, as a user does. */
    fun passPermissionScreen(): MainViewActivity {
        val screen = reach(PermissionActivity::class.java)
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE
        )
        screen.findViewById<View>(R.id.btn_permission_ok).performClick()
        val main = waitFor("MainViewActivity") { started.map { it.get() }.lastOrNull { it is MainViewActivity && !it.isFinishing } }
        closeHints()
        return main as MainViewActivity
    }

    /** Closes the first-run hint balloons that the main screen shows over itself, with their close button. */
    fun closeHints() {
        repeat(4) { pump(100) }
        followStarts()
        started.map { it.get() }.filter { !it.isFinishing && it.javaClass.simpleName.endsWith("BalloonActivity") }
            .forEach { it.findViewById<View>(R.id.balloon_close_text_view)?.performClick() }
        pump()
    }

    /** Shows a tab of the main screen, as a user does: a tap on its button in the tab strip. */
    fun openTab(main: MainViewActivity, tab: Int) {
        main.tabs.tabsContainer.getChildAt(tab).performClick()
        repeat(20) { pump(100) }
        closeHints()
    }

    /** A text view on the screen on top that shows this text, or null. */
    fun findText(text: String, root: View? = current?.window?.decorView): TextView? {
        fun walk(v: View): TextView? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text && v.getGlobalVisibleRect(android.graphics.Rect())) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return root?.let { walk(it) }
    }

    /** Taps the row that shows this text, as a user does: the view that takes the click, or the list's item. */
    fun tapText(text: String) {
        var v: View? = waitFor("'$text' on screen") { findText(text) }
        while (v != null) {
            if (v.hasOnClickListeners()) { v.performClick(); break }
            val parent = v.parent
            if (parent is android.widget.AdapterView<*>) {
                val position = parent.getPositionForView(v)
                parent.performItemClick(v, position, parent.getItemIdAtPosition(position)); break
            }
            v = parent as? View
        }
        pump()
        followStarts()
    }

    /** Writes the view tree of the screen on top, with its texts, to a file. */
    fun dump(file: File) {
        val activity = current ?: return
        val sb = StringBuilder(activity.javaClass.name).append('\n')
        fun walk(v: View, depth: Int) {
            // what is on screen: a pager's other pages and anything scrolled away are left out
            if (v.visibility == View.GONE || (depth > 0 && !v.getGlobalVisibleRect(android.graphics.Rect()))) return
            sb.append("  ".repeat(depth)).append(v.javaClass.simpleName)
            if (v.id != View.NO_ID) runCatching { sb.append(" #").append(v.resources.getResourceEntryName(v.id)) }
            if (v is TextView && v.text.isNotEmpty()) sb.append(" \"").append(v.text).append('"')
            sb.append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(activity.window.decorView, 0)
        file.parentFile.mkdirs()
        file.writeText(sb.toString())
    }
}
