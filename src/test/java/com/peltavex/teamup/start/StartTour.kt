package com.peltavex.teamup.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.PermissionActivity
import com.peltavex.teamup.ui.login.LoginActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.TeamUpServer
import java.io.File

/**
 * The README's start command: `mvn -B test -Dtest=StartTour [-Dstart.account=... -Dstart.password=...]`.
 * Starts the stand-in server and the app from its launcher, signs in on the login screen as a user
 * would, passes the permission screen, follows the app to the main screen and saves what each screen shows under target/start/
 * (a PNG drawn by Robolectric's native graphics and a dump of the view tree with its texts).
 */
@Config(qualifiers = "w411dp-h891dp") // a phone's screen
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTour {
    private val out = File("target/start")
    private val driver = AppDriver()
    private var step = 0

    private fun save(what: String = "") {
        val activity = driver.current ?: return
        val name = "%02d-%s%s".format(++step, activity.javaClass.simpleName, if (what.isEmpty()) "" else "-$what")
        driver.dump(File(out, "$name.txt"))
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun signInAndOpenTheMainScreen() {
        val server = TeamUpServer.start()
        try {
            out.deleteRecursively()
            driver.launch()
            val login = driver.reach(LoginActivity::class.java)
            save()
            login.findViewById<EditText>(R.id.login_id).setText(System.getProperty("start.account", "alice@example.com"))
            login.findViewById<EditText>(R.id.login_password).setText(System.getProperty("start.password", "alice-pass"))
            save()
            login.findViewById<android.view.View>(R.id.loginBtn).performClick()
            driver.reach(PermissionActivity::class.java, 30000)
            save()
            val main = driver.passPermissionScreen()
            driver.waitFor("the team's name") { main.teamNameView.text.toString().takeIf { it.isNotEmpty() } }
            // each of the five tabs, as a user pages through them
            for (tab in 0 until main.pager.adapter!!.count) {
                driver.openTab(main, tab)
                save("tab$tab")
            }
        } finally {
            server.stop()
        }
    }
}
