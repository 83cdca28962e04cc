package com.peltavex.teamup.start

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feed.FeedActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import com.peltavex.teamup.ui.people.PeopleActivity
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import unnamed.NewsListFragment

// The jobs of the feed part (timelines, posts, replies, feed groups, news read marks, feed search),
// one a class, each from the launcher against the stand-in server, as StartPathTest.kt does.

/** The view with this id in the row (list item) that shows this text. */
fun AppDriver.inRow(text: String, id: Int): View {
    var row: View = waitFor("'$text' on screen") { findText(text) }
    while (row.findViewById<View>(id) == null) row = row.parent as View
    return row.findViewById(id)
}

/** Chooses an item of the screen's toolbar menu, as a user does from its overflow, once it is shown. */
fun AppDriver.chooseMenu(activity: Activity, id: Int) {
    val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
    waitFor("menu item ${activity.resources.getResourceEntryName(id)}") { toolbar.menu.findItem(id)?.takeIf { it.isVisible } }
    toolbar.menu.performIdentifierAction(id, 0)
    pump()
    followStarts()
}

/** Taps the text in a dialog on screen (its items and the rows of a bottom sheet). */
fun AppDriver.tapInDialog(text: String) {
    val view = waitFor("'$text' in a dialog") {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().firstNotNullOfOrNull { d -> d.window?.decorView?.let { findText(text, it) } }
    }
    var v: View? = view
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    (v ?: view).performClick()
    pump()
    followStarts()
}

/**
 * Back on this screen once the screens over it have closed: Android stopped it while it was covered
 * and starts it again now (AppDriver starts a screen over another without stopping the one below).
 */
fun AppDriver.returnTo(below: Activity) {
    waitFor("the screens over ${below.javaClass.simpleName} closed") { if (current === below) true else null }
    started.filter { it.get() !== below && it.get().isFinishing }.forEach { runCatching { it.pause().stop().destroy() } }
    started.first { it.get() === below }.pause().stop().restart().start().resume()
    pump()
    followStarts()
}

class RecentTimelineTest : StartPath() {
    @Test
    fun aPostIsLikedBookmarkedAndDeletedOnTheRecentTab() {
        openAlicesTab(1)
        val post = "Welcome to Peltavex Design"
        // Bob likes it already: alice's like makes two, a second tap takes hers back
        driver.inRow(post, R.id.timeline_item_likelayout).performClick()
        driver.waitFor("two likes") { driver.inRow(post, R.id.timeline_item_likecount).takeIf { (it as TextView).text == "2" } }
        driver.pump(1000) // a second tap within 800 ms is taken as the same tap
        driver.inRow(post, R.id.timeline_item_likelayout).performClick()
        driver.waitFor("one like") { driver.inRow(post, R.id.timeline_item_likecount).takeIf { (it as TextView).text == "1" } }
        driver.pump(1000)
        driver.inRow(post, R.id.timeline_item_bookmark).performClick()
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(driver.inRow(post, R.id.timeline_item_bookmark).isSelected)
        driver.pump(1000)
        driver.inRow(post, R.id.timeline_feed_delete).performClick()
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the post gone") { if (driver.findText(post) == null) true else null }
    }
}

class MorePostsTest : StartPath() {
    @Test
    fun scrollingDownLoadsOlderPosts() {
        driver.signIn("bob@example.com", "bob-pass")
        driver.openTab(driver.passPermissionScreen(), 1)
        val list = driver.current!!.findViewById<ListView>(R.id.timeLineListView)
        driver.waitFor("the first page") { driver.findText("Archive note 12") }
        // a page holds ten posts: the two oldest notes come with the next one
        driver.waitFor("the next page") { list.setSelection(list.count - 1 - list.footerViewsCount); if (list.count - list.footerViewsCount > 10) list else null }
        driver.waitFor("the oldest note") { (0 until list.count).firstNotNullOfOrNull { list.setSelection(it); driver.pump(); driver.findText("Archive note 1") } }
    }
}

class PinPostTest : StartPath() {
    @Test
    fun anAdminPinsAPostAtTheTopOfItsGroup() {
        openAlicesTab(1)
        driver.tapText("Welcome to Peltavex Design")
        val feed = driver.reach(FeedActivity::class.java)
        driver.chooseMenu(feed, R.id.action_feed_detail_pin_on)
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        feed.finish()
        driver.openTab(driver.current as MainViewActivity, 0)
        driver.tapText("Notices")
        val group = driver.reach(TimeLineGroupMainActivity::class.java)
        driver.waitFor("the pin") { group.findViewById<TextView>(R.id.pinTitle)?.takeIf { it.text == "Welcome to Peltavex Design" } }
    }
}

class ReplyActionsTest : StartPath() {
    @Test
    fun aReplyIsLikedWithItsLikersEditedAndDeleted() {
        openAlicesTab(1)
        driver.tapText("Welcome to Peltavex Design")
        val feed = driver.reach(FeedActivity::class.java)
        val replies = feed.findViewById<ListView>(R.id.feed_detail_reply_listview)
        val bobs = "Happy to be on the team"
        driver.waitFor("bob's reply") { replies.setSelection(replies.count - 1); driver.findText(bobs) }
        driver.inRow(bobs, R.id.reply_likeBtn).performClick()
        driver.waitFor("the reply's like") { driver.inRow(bobs, R.id.reply_likeCount).takeIf { (it as TextView).text == "1" } }
        driver.inRow(bobs, R.id.reply_likeListBtn).performClick()
        driver.reach(PeopleActivity::class.java)
        driver.waitFor("who likes it") { driver.findText("Alice Park") }
        driver.current!!.finish()
        driver.returnTo(feed)
        val input = feed.findViewById<TextView>(R.id.feed_reply_insert_edt)
        input.text = "Glad you are here"
        feed.findViewById<View>(R.id.feed_reply_postBtn).performClick()
        driver.waitFor("the reply sent") { input.text.takeIf { it.isEmpty() } }
        driver.waitFor("alice's reply") { replies.setSelection(replies.count - 1); driver.findText("Glad you are here") }
        driver.inRow("Glad you are here", R.id.reply_menuBtn).performClick()
        driver.tapInDialog(feed.getString(R.string.edit_reply))
        val edit = driver.reach(com.peltavex.teamup.ui.feed.reply.EditReplyActivity::class.java)
        edit.findViewById<TextView>(R.id.edit_reply_content).text = "Glad you are all here"
        driver.chooseMenu(edit, R.id.action_feed_post_btn)
        driver.returnTo(feed)
        driver.waitFor("the edited reply") { replies.setSelection(replies.count - 1); driver.findText("Glad you are all here") }
        driver.inRow("Glad you are all here", R.id.reply_menuBtn).performClick()
        driver.tapInDialog(feed.getString(R.string.delete_reply))
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the reply gone") { replies.setSelection(replies.count - 1); if (driver.findText("Glad you are all here") == null) true else null }
    }
}

class NewsReadTest : StartPath() {
    @Test
    fun openingANewsItemMarksItReadAndTheCountDrops() {
        openAlicesTab(4)
        val main = driver.current as MainViewActivity
        driver.waitFor("two unread news") { main.getTabAlertView(4).takeIf { it.visibility == View.VISIBLE && it.text == "2" } }
        driver.tapText("Bob Lee liked your post")
        driver.reach(FeedActivity::class.java).finish()
        // back on the news page, the user pulls the list down to refresh it
        (main.tabAdapter.fragments[4] as NewsListFragment).onRefresh()
        driver.waitFor("one unread news") { main.getTabAlertView(4).takeIf { it.visibility == View.VISIBLE && it.text == "1" } }
    }
}
