package com.peltavex.teamup.start

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.login.LoginActivity
import com.peltavex.teamup.ui.login.MakeTeamHomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.TeamUpServer

// The start path, as a user goes through it from the launcher, against the stand-in server of stubs/server.
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    private val driver = AppDriver()

    private fun signIn(account: String, password: String): LoginActivity {
        driver.launch()
        val login = driver.reach(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.login_id).setText(account)
        login.findViewById<EditText>(R.id.login_password).setText(password)
        login.findViewById<View>(R.id.loginBtn).performClick()
        return login
    }

    @Test
    fun wrongPasswordShowsTheAppsError() {
        val login = signIn("alice@example.com", "wrong")
        val error = login.findViewById<TextView>(R.id.login_error)
        driver.waitFor("the error") { error.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(login.getString(R.string.login_fail), error.text.toString())
        assertTrue(driver.current is LoginActivity)
    }

    @Test
    fun noApprovedTeamLeadsToTheMakeTeamScreen() {
        signIn("carol@example.com", "carol-pass")
        driver.reach(MakeTeamHomeActivity::class.java)
    }

    companion object {
        private lateinit var server: TeamUpServer

        @BeforeClass @JvmStatic
        fun startServer() { server = TeamUpServer.start() }

        @AfterClass @JvmStatic
        fun stopServer() { server.stop() }
    }
}
