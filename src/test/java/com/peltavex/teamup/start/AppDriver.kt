package com.peltavex.teamup.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.ui.launcher.LaunchActivity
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
    private val started = mutableListOf<ActivityController<out Activity>>()
    val current: Activity? get() = started.lastOrNull { !it.get().isFinishing }?.get()

    /** Lets posted work and background threads run for a while. */
    private fun pump() {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Any> waitFor(what: String, timeoutMs: Long = 15000, check: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            check()?.let { return it }
            pump()
            followStarts()
        }
        throw AssertionError("timed out waiting for $what; on screen: ${current?.javaClass?.simpleName}")
    }

    /** Starts the app from the launcher. */
    fun launch() {
        start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, LaunchActivity::class.java.name))
    }

    /** Creates and resumes each activity that the app asked to start since the last call. */
    private fun followStarts() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return
            if (next.component != null) start(next)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        started += Robolectric.buildActivity(cls, intent).setup()
        pump()
    }

    /** Follows the app until an activity of the given class is on top, and returns it. */
    fun <A : Activity> reach(cls: Class<A>): A =
        waitFor(cls.simpleName) { current?.takeIf { cls.isInstance(it) }?.let { cls.cast(it) } }
}
