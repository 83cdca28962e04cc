/*
 * Drives the app through sign-in and the screens reached from the main screen, one scenario per
 * test class, each class inheriting a server that is started before and stopped after every test.
 * Every test acts through a shared AppDriver: it signs in, passes the permission screen, opens a
 * main-screen tab or relaunches the app, then waits until the expected activity or text appears.
 * Each waited-for block returns null until its condition holds, through takeIf or a finder, and
 * returns the found value once it does. Order matters: the server is up before the driver signs
 * in, and the relaunching tests finish every activity before launching again.
 */
package com.peltavex.teamup.start

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.PermissionActivity
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.feed.FeedActivity
import com.peltavex.teamup.ui.login.LoginActivity
import com.peltavex.teamup.ui.login.MakeTeamHomeActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import com.peltavex.teamup.ui.people.PeopleActivity
import com.peltavex.teamup.ui.profile.UserProfileActivity
import com.peltavex.teamup.ui.setting.lock.InsertPasswordActivity
import com.peltavex.teamup.ui.share.ShareActivity
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity
import com.peltavex.teamup.ui.timeline.user.TimeLineUserMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.TeamUpServer
import unnamed.AppSettings

// The jobs of the start path, as a user goes through them, against the stand-in server of
// stubs/server. One job a class: the build gives each test class a new JVM, so each begins as a
// fresh install (the app keeps its session in process-wide singletons).
@Config(qualifiers = "w411dp-h891dp") // a phone's screen
@RunWith(RobolectricTestRunner::class)
abstract class StartPath {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver and no driver
     * state carries over.
     */
    protected val driver = AppDriver()
    /**
     * Set only by startServer; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var server: TeamUpServer

    /**
     * Runs before each test body, so the server is answering before the first sign-in.
     */
    @Before fun startServer() { server = TeamUpServer.start() }

    /**
     * JUnit runs this even when the test fails, so the server is stopped after every test.
     */
    @After fun stopServer() { server.stop() }

    /** Signs in as alice, passes the permission screen and shows a tab of the main screen. */
    protected fun openAlicesTab(tab: Int) {
        // The account most classes use; other accounts reach other screens, as the bob and carol
        // tests show.
        driver.signIn("alice@example.com", "alice-pass")
        // The tab index picks the main screen's page: in these tests 0 lists groups, 1 posts, 2
        // chat rooms, 3 departments and 4 news.
        driver.openTab(driver.passPermissionScreen(), tab)
    }
}

class SignInTest : StartPath() {
    @Test
    fun goodPasswordReachesTheMainScreenWithTheTeam() {
        driver.signIn("alice@example.com", "alice-pass")
        val main = driver.passPermissionScreen()
        // takeIf yields null for any other text, including the empty one before the team loads, so
        // the wait lasts until the exact name is shown.
        driver.waitFor("the team's name") { main.teamNameView.text.toString().takeIf { it == "Peltavex Design" } }
        // and no wait dialog is left over it
        driver.waitFor("no dialog left showing") { ShadowDialog.getShownDialogs().none { it.isShowing }.takeIf { it } }
    }
}

class WrongPasswordTest : StartPath() {
    @Test
    fun wrongPasswordShowsTheAppsError() {
        // signIn returns the login screen it typed into, so the error view is looked up on that
        // same activity.
        val login = driver.signIn("alice@example.com", "wrong")
        val error = login.findViewById<TextView>(R.id.login_error)
        // The error text starts empty; waiting for non-empty text means the server's answer has
        // been handled.
        driver.waitFor("the error") { error.text.toString().takeIf { it.isNotEmpty() } }
        // The shown message must equal the app's own login_fail string exactly.
        assertEquals(login.getString(R.string.login_fail), error.text.toString())
        // A failed sign-in leaves the login screen on top.
        assertTrue(driver.current is LoginActivity)
    }
}

class SavedSessionTest : StartPath() {
    @Test
    fun savedSessionSkipsSignIn() {
        driver.signIn("bob@example.com", "bob-pass")
        // Reaching the permission screen shows that the sign-in succeeded before the app is
        // closed.
        driver.reach(PermissionActivity::class.java)
        driver.finishAll()
        driver.launch()
        driver.reach(PermissionActivity::class.java)
        // Only activities started after the second launch are checked, so the earlier login screen
        // does not count.
        assertTrue(driver.startedSinceLaunch.none { it is LoginActivity })
    }
}

class NoApprovedTeamTest : StartPath() {
    @Test
    fun noApprovedTeamLeadsToTheMakeTeamScreen() {
        // carol has no approved team, so sign-in leads to the team-making screen instead of the
        // permission screen.
        driver.signIn("carol@example.com", "carol-pass")
        val make = driver.reach(MakeTeamHomeActivity::class.java)
        // closing it, still without a team, asks first whether to quit
        shadowOf(make).clickMenuItem(R.id.action_maketeam_close)
        // findInDialog returns null until a dialog shows the exit_with_no_team_alert text.
        driver.waitFor("the quit question") {
            driver.findInDialog(make.getString(R.string.exit_with_no_team_alert))
        }
    }
}

class AppLockTest : StartPath() {
    @Test
    fun appLockLeadsToThePasswordScreen() {
        driver.signIn("alice@example.com", "alice-pass")
        driver.reach(PermissionActivity::class.java)
        driver.finishAll()
        // The lock is switched on between finishing and relaunching, so only the new launch sees
        // it.
        AppSettings.instance.setAppLock(true)
        driver.launch()
        // Every activity started since the launch is searched, not just the current one, so the
        // check holds whichever screen ends up on top.
        val lock = driver.waitFor("the password screen") { driver.startedSinceLaunch.firstOrNull { it is InsertPasswordActivity } }
        // The password screen must be opened in its unlock mode, read back from the serialized
        // "LaunchType" extra.
        assertEquals(InsertPasswordActivity.LaunchType.LAUNCH_UNLOCK, lock.intent.getSerializableExtra("LaunchType"))
    }
}

class LogOutTest : StartPath() {
    @Test
    fun logOutLeadsBackToSignIn() {
        driver.signIn("alice@example.com", "alice-pass")
        val main = driver.passPermissionScreen()
        main.findViewById<View>(R.id.main_nav_logout).performClick()
        // Logging out first asks for confirmation; the positive button confirms it.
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
        // A plain-text ACTION_SEND intent, as another app sends when sharing, with the text to
        // share in EXTRA_TEXT.
        driver.launch(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See the spring catalogue"))
        val share = driver.reach(ShareActivity::class.java)
        // The safe call gives null when no share was read, which also fails the comparison.
        assertEquals("See the spring catalogue", share.presenter.share?.text)
    }
}

class ChatRoomTest : StartPath() {
    @Test
    fun openingARoomShowsItsMessagesAndSendsOne() {
        openAlicesTab(2)
        driver.tapText("Design chat")
        val chat = driver.reach(ChatActivity::class.java)
        driver.waitFor("the room's messages") { driver.findText("Thanks, I will look at it this morning") }
        // Text is set directly here; no suggestions are needed, unlike the typed input below.
        chat.findViewById<EditText>(R.id.chat_main_bottom_insert_edittext).setText("Cover looks good")
        chat.findViewById<View>(R.id.chat_main_bottom_send_button).performClick()
        driver.waitFor("the sent message") { driver.findText("Cover looks good") }
        // "#" and digits offer the team's posts whose number starts so; the one tapped is tagged
        val input = chat.findViewById<EditText>(R.id.chat_main_bottom_insert_edittext)
        driver.type(input, "See #1")
        driver.tapText("Welcome to Peltavex Design")
        // "#1" matches post number 1, so tapping that post's suggestion leaves exactly id 1
        // tagged.
        assertEquals(listOf(1L), chat.textWatcherHelper.mentionIds.toList())
    }
}

class FeedReplyTest : StartPath() {
    @Test
    fun openingAPostShowsItsRepliesAndPostsOne() {
        openAlicesTab(1)
        driver.tapText("Welcome to Peltavex Design")
        val feed = driver.reach(FeedActivity::class.java)
        // the replies follow the post: scrolled down to, as a user does
        val replies = feed.findViewById<ListView>(R.id.feed_detail_reply_listview)
        // setSelection to the last row runs on each try, because the count grows as replies load
        // and the newest reply must be scrolled into view before findText looks.
        driver.waitFor("the post's reply") { replies.setSelection(replies.count - 1); driver.findText("Happy to be on the team") }
        feed.findViewById<EditText>(R.id.feed_reply_insert_edt).setText("Thanks, glad to be here")
        feed.findViewById<View>(R.id.feed_reply_postBtn).performClick()
        // The same scroll is repeated so the reply just posted, added at the end, comes into view.
        driver.waitFor("the posted reply") { replies.setSelection(replies.count - 1); driver.findText("Thanks, glad to be here") }
    }
}

class GroupTimelineTest : StartPath() {
    @Test
    fun openingAGroupShowsItsPosts() {
        openAlicesTab(0)
        driver.tapText("Notices")
        val group = driver.reach(TimeLineGroupMainActivity::class.java)
        // the posts follow the group's header: scrolled down to, as a user does
        val posts = group.findViewById<ListView>(R.id.timeline_group_main_listview)
        // headerViewsCount is the position of the first post after the group's header rows.
        driver.waitFor("the group's post") { posts.setSelection(posts.headerViewsCount); driver.findText("Welcome to Peltavex Design") }
        // the header's people button lists the group's members
        group.findViewById<View>(R.id.timeline_group_main_header_colleague).performClick()
        driver.followStarts()
        driver.reach(PeopleActivity::class.java)
        driver.waitFor("bob among the members") { driver.findText("Bob Lee") }
    }
}

class PeopleTest : StartPath() {
    @Test
    fun aDepartmentListsItsPeopleAndAPhotoOpensTheProfile() {
        openAlicesTab(3)
        driver.tapText("Design")
        // findText returns the view holding the name, which lies inside the list row.
        var row: View = driver.waitFor("Bob in the department") { driver.findText("Bob Lee") }
        // Climbs from the name's view to the row that holds the photo container.
        while (row.findViewById<View>(R.id.organization_user_item_profile_container) == null) row = row.parent as View
        row.findViewById<View>(R.id.organization_user_item_profile_container).performClick()
        driver.reach(UserProfileActivity::class.java)
        // The profile screen shows the user's address once loaded.
        driver.waitFor("Bob's address") { driver.findText("bob@example.com") }
    }
}

class NewsTest : StartPath() {
    @Test
    fun theNewsTabListsTheUsersNews() {
        // Tab 4 lists the news of the signed-in user.
        openAlicesTab(4)
        driver.waitFor("the news") { driver.findText("Bob Lee liked your post") }
    }
}

class UserPostsTest : StartPath() {
    @Test
    fun aWritersProfileOpensTheirPosts() {
        openAlicesTab(1)
        // Tapping a writer's name in the post list opens that writer's profile.
        driver.tapText("Alice Park")
        driver.reach(UserProfileActivity::class.java)
        // The profile's "Posts" entry opens the writer's own timeline.
        driver.tapText("Posts")
        driver.reach(TimeLineUserMainActivity::class.java)
        driver.waitFor("the writer's post") { driver.findText("Welcome to Peltavex Design") }
    }
}
