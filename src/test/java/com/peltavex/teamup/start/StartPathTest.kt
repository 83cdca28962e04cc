package com.peltavex.teamup.start

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.PermissionActivity
import com.peltavex.teamup.ui.login.LoginActivity
import com.peltavex.teamup.ui.login.MakeTeamHomeActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import com.peltavex.teamup.ui.setting.lock.InsertPasswordActivity
import com.peltavex.teamup.ui.share.ShareActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.TeamUpServer
import unnamed.AppSettings

// The jobs of the start path, as a user goes through them, against the stand-in server of
// stubs/server. One job a class: the build gives each test class a new JVM, so each begins as a
// fresh install (the app keeps its session in process-wide singletons).
@RunWith(RobolectricTestRunner::class)
abstract class StartPath {
    protected val driver = AppDriver()
    private lateinit var server: TeamUpServer

    @Before fun startServer() { server = TeamUpServer.start() }

    @After fun stopServer() { server.stop() }
}

class SignInTest : StartPath() {
    @Test
    fun goodPasswordReachesTheMainScreenWithTheTeam() {
        driver.signIn("alice@example.com", "alice-pass")
        val main = driver.passPermissionScreen()
        driver.waitFor("the team's name") { main.teamNameView.text.toString().takeIf { it == "Peltavex Design" } }
    }
}

class WrongPasswordTest : StartPath() {
    @Test
    fun wrongPasswordShowsTheAppsError() {
        val login = driver.signIn("alice@example.com", "wrong")
        val error = login.findViewById<TextView>(R.id.login_error)
        driver.waitFor("the error") { error.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(login.getString(R.string.login_fail), error.text.toString())
        assertTrue(driver.current is LoginActivity)
    }
}

class SavedSessionTest : StartPath() {
    @Test
    fun savedSessionSkipsSignIn() {
        driver.signIn("bob@example.com", "bob-pass")
        driver.reach(PermissionActivity::class.java)
        driver.finishAll()
        driver.launch()
        driver.reach(PermissionActivity::class.java)
        assertTrue(driver.startedSinceLaunch.none { it is LoginActivity })
    }
}

class NoApprovedTeamTest : StartPath() {
    @Test
    fun noApprovedTeamLeadsToTheMakeTeamScreen() {
        driver.signIn("carol@example.com", "carol-pass")
        driver.reach(MakeTeamHomeActivity::class.java)
    }
}

class AppLockTest : StartPath() {
    @Test
    fun appLockLeadsToThePasswordScreen() {
        driver.signIn("alice@example.com", "alice-pass")
        driver.reach(PermissionActivity::class.java)
        driver.finishAll()
        AppSettings.instance.setAppLock(true)
        driver.launch()
        val lock = driver.waitFor("the password screen") { driver.startedSinceLaunch.firstOrNull { it is InsertPasswordActivity } }
        assertEquals(InsertPasswordActivity.LaunchType.LAUNCH_UNLOCK, lock.intent.getSerializableExtra("LaunchType"))
    }
}

class LogOutTest : StartPath() {
    @Test
    fun logOutLeadsBackToSignIn() {
        driver.signIn("alice@example.com", "alice-pass")
        val main = driver.passPermissionScreen()
        main.findViewById<View>(R.id.main_nav_logout).performClick()
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.reach(LoginActivity::class.java)
    }
}

class ShareTextTest : StartPath() {
    @Test
    fun textSharedFromAnotherAppOpensTheShareScreen() {
        driver.signIn("alice@example.com", "alice-pass")
        driver.reach(PermissionActivity::class.java)
        driver.finishAll()
        driver.launch(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See the spring catalogue"))
        val share = driver.reach(ShareActivity::class.java)
        assertEquals("See the spring catalogue", share.presenter.share?.text)
    }
}
