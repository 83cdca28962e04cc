/*
 * Runs the feed screens end to end through AppDriver: each test class signs in or opens a tab,
 * then acts as a user would by tapping rows, menus and dialog buttons and typing, and checks the
 * outcome on screen or through serverCall's JSON. The helpers at the top find a view inside the
 * list row that shows some text, choose toolbar menu items, tap inside showing dialogs, and bring
 * a covered screen back with its results delivered. Most actions follow the same order: act, pump
 * so posted work runs, followStarts so started screens come up, then reach or waitFor the next
 * screen or state. Each waitFor block yields null while the awaited state is absent and yields the
 * view or value once it holds, which the caller then uses. Tests that change a group also read the
 * group back from the server, so both the drawn state and the kept state are checked.
 */
package com.peltavex.teamup.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.peltavex.teamup.rnc.R
import android.view.ViewGroup
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingAlertActivity
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingExpelMemberActivity
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingSelectAdminActivity
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity
import com.peltavex.teamup.ui.vote.item.VoteTextItemView
import com.peltavex.teamup.ui.vote.post.PostVoteActivity
import com.peltavex.teamup.ui.feed.FeedActivity
import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity
import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkPathFinderActivity
import com.peltavex.teamup.ui.feedgroup.create.CreateFeedGroupActivity
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingMainActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import com.peltavex.teamup.ui.people.PeopleActivity
import com.peltavex.teamup.ui.post.PostFeedActivity
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity
import com.peltavex.teamup.ui.search.feed.SearchFeedActivity
import com.peltavex.teamup.ui.share.ShareActivity
import com.peltavex.teamup.ui.select.feedgroup.SelectFeedGroupActivity
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.NewsListFragment
import java.io.File

// The jobs of the feed part (timelines, posts, replies, feed groups, news read marks, feed search),
// one a class, each from the launcher against the stand-in server, as StartPathTest.kt does.

/** The view with this id in the row (list item) that shows this text. */
fun AppDriver.inRow(text: String, id: Int): View {
    // Waits until the text is drawn and takes the view that shows it as the starting point of the
    // row search.
    var row: View = waitFor("'$text' on screen") { findText(text) }
    // Climbs from the text's view to the first ancestor whose subtree holds the id, so the id is
    // looked up in that row and not in another row built from the same layout.
    while (row.findViewById<View>(id) == null) row = row.parent as View
    // findViewById on the row also matches the row itself, so an id on the row's own root is found
    // too.
    return row.findViewById(id)
}

/** Chooses an item of the screen's toolbar menu, as a user does from its overflow, once it is shown. */
fun AppDriver.chooseMenu(activity: Activity, id: Int) {
    val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
    // The item can be missing or hidden until the screen has built its menu, so the wait holds
    // until findItem gives a visible item; the resource entry name only labels the wait.
    waitFor("menu item ${activity.resources.getResourceEntryName(id)}") { toolbar.menu.findItem(id)?.takeIf { it.isVisible } }
    // Runs the item's action with no flags, as a selection from the overflow would, so it reaches
    // the screen's menu handling.
    toolbar.menu.performIdentifierAction(id, 0)
    pump()
    // The menu action may start another screen, and followStarts brings it up after pump has run
    // the posted work.
    followStarts()
}

/** Taps the text in a dialog on screen (its items and the rows of a bottom sheet). */
fun AppDriver.tapInDialog(text: String) {
    val view = waitFor("'$text' in a dialog") {
        // Only dialogs still showing are searched, newest first, so when two dialogs show the same
        // text the one on top is tapped.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().firstNotNullOfOrNull { d -> d.window?.decorView?.let { findText(text, it) } }
    }
    var v: View? = view
    // Climbs to the nearest ancestor with a click listener, because dialog items and bottom sheet
    // rows often take the click on the row rather than on the text view.
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    (v ?: view).performClick()
    pump()
    followStarts()
}

/**
 * Back on this screen once the screens over it have closed, each handing its result to the one
 * under it, as Android does. Android stopped it while it was covered and starts it again now
 * (AppDriver starts a screen over another without stopping the one below).
 */
fun AppDriver.returnTo(below: Activity) {
    // Remembers the screens whose result has been handed down, so the repeated polls of the wait
    // below deliver each result only once.
    val delivered = mutableSetOf<Activity>()
    waitFor("the screens over ${below.javaClass.simpleName} closed") {
        val stack = started.map { it.get() }
        // Walks the started stack from the top down to just above the screen to return to, so each
        // result reaches the screen directly under it before that screen hands its own result on.
        for (k in stack.lastIndex downTo stack.indexOf(below) + 1) {
            val closed = stack[k]
            // Skips screens still open and screens already delivered; add returns false for a
            // screen seen before.
            if (!closed.isFinishing || !delivered.add(closed)) continue
            // a screen started without asking for a result gets none
            runCatching { shadowOf(stack[k - 1]).receiveResult(closed.intent, shadowOf(closed).resultCode, shadowOf(closed).resultIntent) }
        }
        // The wait ends only once the screen to return to is the current one again.
        if (current === below) true else null
    }
    // Each finished screen other than the one returned to is taken through pause, stop and
    // destroy.
    started.filter { it.get() !== below && it.get().isFinishing }.forEach { runCatching { it.pause().stop().destroy() } }
    // The screen is paused and stopped first because it was never stopped while covered, so its
    // restart, start and resume run as after a real return.
    started.first { it.get() === below }.pause().stop().restart().start().resume()
    pump()
    followStarts()
}

/** The post's detail, which the screen loads as it starts, has landed: its replies are stored and shown. */
fun AppDriver.postLoaded(feed: FeedActivity) =
    waitFor("the post loaded") { (feed.presenter as unnamed.FeedDetailPresenter).takeIf { !it.firstLoad } }

/**
 * Back on the post from a screen over it: the post loads again as the screen starts, and a reply
 * sent before that load lands would be dropped from its replies by it, so the load is waited for.
 */
fun AppDriver.returnToPost(feed: FeedActivity) {
    // Keeps the detail object shown before leaving, to tell a fresh load from the old one.
    val shown = (feed.presenter as unnamed.FeedDetailPresenter).feedDetail
    returnTo(feed)
    // Ends once feedDetail is a different object, compared by identity, so a reload with equal
    // content still counts.
    waitFor("the post loaded again") { (feed.presenter as unnamed.FeedDetailPresenter).feedDetail.takeIf { it !== shown } }
}

/** Types into the field a character at a time at its cursor, as a keyboard does. */
fun AppDriver.type(field: EditText, text: String) {
    for (c in text) {
        // selectionEnd is -1 when the field has no selection, so the position is clamped to 0 and
        // the character goes at the start.
        field.text.insert(field.selectionEnd.coerceAtLeast(0), c.toString())
        // Each character gets 20 ms of pumping, so watchers on the field see every change; typing
        // "@Bo" makes three changes, one per character.
        pump(20)
    }
    // A last pump lets work started by the final character finish.
    pump()
}

/**
 * Likes, unlikes, bookmarks and deletes one post from its row on tab 1, checking the row's count
 * or state after each answer.
 */
class RecentTimelineTest : StartPath() {
    @Test
    fun aPostIsLikedBookmarkedAndDeletedOnTheRecentTab() {
        openAlicesTab(1)
        val post = "Welcome to Peltavex Design"
        // Bob likes it already: alice's like makes two, a second tap takes hers back
        driver.inRow(post, R.id.timeline_item_likelayout).performClick()
        // The row is looked up again on every poll, since the count is read from whatever row
        // shows the post at that moment.
        driver.waitFor("two likes") { driver.inRow(post, R.id.timeline_item_likecount).takeIf { (it as TextView).text == "2" } }
        driver.pump(1000) // a second tap within 800 ms is taken as the same tap
        driver.inRow(post, R.id.timeline_item_likelayout).performClick()
        driver.waitFor("one like") { driver.inRow(post, R.id.timeline_item_likecount).takeIf { (it as TextView).text == "1" } }
        driver.pump(1000)
        driver.inRow(post, R.id.timeline_item_bookmark).performClick()
        // a wait dialog shows while the server is asked; its notice comes with the answer
        driver.waitFor("the bookmark's notice") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is unnamed.LoadingDialog } }
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The bookmark view is found afresh by text, and it must be selected once the notice is
        // confirmed.
        assertTrue(driver.inRow(post, R.id.timeline_item_bookmark).isSelected)
        driver.pump(1000)
        driver.inRow(post, R.id.timeline_feed_delete).performClick()
        // Deleting asks first; the positive button confirms.
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The block yields null while the post's text can still be found, so the wait ends only
        // once it is gone.
        driver.waitFor("the post gone") { if (driver.findText(post) == null) true else null }
    }
}

/**
 * Pages through tab 1 of the second account until its oldest note is loaded.
 */
class MorePostsTest : StartPath() {
    @Test
    fun scrollingDownLoadsOlderPosts() {
        driver.signIn("bob@example.com", "bob-pass")
        driver.openTab(driver.passPermissionScreen(), 1)
        // The current screen must be set after openTab, or the non-null assertion fails.
        val list = driver.current!!.findViewById<ListView>(R.id.timeLineListView)
        driver.waitFor("the first page") { driver.findText("Archive note 12") }
        // a page holds ten posts: the two oldest notes come with the next one
        driver.waitFor("the next page") { list.setSelection(list.count - 1 - list.footerViewsCount); if (list.count - list.footerViewsCount > 10) list else null }
        // Selects every row in turn and pumps after each, because a ListView builds views only for
        // the rows near the one selected, so text far down is findable only once scrolled to.
        driver.waitFor("the oldest note") { (0 until list.count).firstNotNullOfOrNull { list.setSelection(it); driver.pump(); driver.findText("Archive note 1") } }
    }
}

/**
 * An admin pins a post from its menu, and the pin then shows at the top of its group's timeline.
 */
class PinPostTest : StartPath() {
    @Test
    fun anAdminPinsAPostAtTheTopOfItsGroup() {
        openAlicesTab(1)
        driver.tapText("Welcome to Peltavex Design")
        val feed = driver.reach(FeedActivity::class.java)
        driver.chooseMenu(feed, R.id.action_feed_detail_pin_on)
        // the question's buttons answer it
        val question = driver.waitFor("the pin question") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? android.app.AlertDialog }
        // Button texts are read by role: positive must read "Yes" and negative "No".
        assertEquals(listOf("Yes", "No"), listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).map { question.getButton(it).text.toString() })
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The second positive click answers the dialog that follows the pin question.
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The post screen is finished directly, so main must be current again for the cast below.
        feed.finish()
        driver.openTab(driver.current as MainViewActivity, 0)
        driver.tapText("Notices")
        val group = driver.reach(TimeLineGroupMainActivity::class.java)
        // pinTitle may not exist until the group page has drawn, hence the safe call inside the
        // wait.
        driver.waitFor("the pin") { group.findViewById<TextView>(R.id.pinTitle)?.takeIf { it.text == "Welcome to Peltavex Design" } }
    }
}

/**
 * Likes someone else's reply, lists who likes it, then writes, edits and deletes a reply of the
 * signed-in account on one post.
 */
class ReplyActionsTest : StartPath() {
    @Test
    fun aReplyIsLikedWithItsLikersEditedAndDeleted() {
        openAlicesTab(1)
        driver.tapText("Welcome to Peltavex Design")
        val feed = driver.reach(FeedActivity::class.java)
        val replies = feed.findViewById<ListView>(R.id.feed_detail_reply_listview)
        val bobs = "Happy to be on the team"
        // Replies follow the post in the list, so each poll scrolls to the last row before looking
        // for the text.
        driver.waitFor("bob's reply") { replies.setSelection(replies.count - 1); driver.findText(bobs) }
        driver.inRow(bobs, R.id.reply_likeBtn).performClick()
        driver.waitFor("the reply's like") { driver.inRow(bobs, R.id.reply_likeCount).takeIf { (it as TextView).text == "1" } }
        driver.inRow(bobs, R.id.reply_likeListBtn).performClick()
        driver.reach(PeopleActivity::class.java)
        driver.waitFor("who likes it") { driver.findText("Alice Park") }
        // The likers screen is closed first, so returnToPost can hand results down and wait for
        // the post to load again.
        driver.current!!.finish()
        driver.returnToPost(feed)
        val input = feed.findViewById<TextView>(R.id.feed_reply_insert_edt)
        // The text is set in one step instead of typed, since no suggestion has to come up for
        // this reply.
        input.text = "Glad you are here"
        feed.findViewById<View>(R.id.feed_reply_postBtn).performClick()
        // The field is cleared once the reply goes out, which marks it as sent.
        driver.waitFor("the reply sent") { input.text.takeIf { it.isEmpty() } }
        driver.waitFor("alice's reply") { replies.setSelection(replies.count - 1); driver.findText("Glad you are here") }
        driver.inRow("Glad you are here", R.id.reply_menuBtn).performClick()
        // The row's menu opens a dialog, and the edit entry is tapped there by its string.
        driver.tapInDialog(feed.getString(R.string.edit_reply))
        val edit = driver.reach(com.peltavex.teamup.ui.feed.reply.EditReplyActivity::class.java)
        edit.findViewById<TextView>(R.id.edit_reply_content).text = "Glad you are all here"
        driver.chooseMenu(edit, R.id.action_feed_post_btn)
        // The edit is saved from the editor's toolbar; back on the post, the wait for the reload
        // keeps the next lookup from reading old replies.
        driver.returnToPost(feed)
        driver.waitFor("the edited reply") { replies.setSelection(replies.count - 1); driver.findText("Glad you are all here") }
        driver.inRow("Glad you are all here", R.id.reply_menuBtn).performClick()
        driver.tapInDialog(feed.getString(R.string.delete_reply))
        // Deleting a reply asks first; the positive button confirms.
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the reply gone") { replies.setSelection(replies.count - 1); if (driver.findText("Glad you are all here") == null) true else null }
    }
}

/**
 * Opening an unread news item marks it read, the tab badge drops from 2 to 1, and a new reply
 * shows up in the news list.
 */
class NewsReadTest : StartPath() {
    @Test
    fun openingANewsItemMarksItReadAndTheCountDrops() {
        openAlicesTab(4)
        val main = driver.current as MainViewActivity
        // The badge of tab 4 must be visible and read "2" before anything is opened.
        driver.waitFor("two unread news") { main.getTabAlertView(4).takeIf { it.visibility == View.VISIBLE && it.text == "2" } }
        driver.tapText("Bob Lee liked your post")
        val feed = driver.reach(FeedActivity::class.java)
        // the server marks the news read as it hands the post out
        driver.postLoaded(feed)
        // The post is finished without returnTo, and the news list is refreshed by hand below.
        feed.finish()
        // back on the news page, the user pulls the list down to refresh it
        (main.tabAdapter.fragments[4] as NewsListFragment).onRefresh()
        driver.waitFor("one unread news") { main.getTabAlertView(4).takeIf { it.visibility == View.VISIBLE && it.text == "1" } }
        // bob replies to her post meanwhile: back on the news tab, his reply is listed
        serverCall("bob@example.com", "bob-pass", "edge/v3/feed/reply/1", """{"content":"See you at the fair"}""")
        driver.openTab(main, 0)
        // Leaving for tab 0 and coming back to tab 4 is what brings the new reply into the list;
        // nothing else refreshes it.
        driver.openTab(main, 4)
        driver.waitFor("bob's reply in the news") { driver.findText("See you at the fair") }
    }
}

/**
 * Writes a post that tags a colleague, finds it on tab 1, edits it, and finds the edited text in
 * its group.
 */
class PostFeedTest : StartPath() {
    @Test
    fun aPostTaggingAColleagueShowsOnTheRecentTabAndIsEdited() {
        openAlicesTab(1)
        val main = driver.current as MainViewActivity
        val post = driver.writePostIn(main, "Notices")
        val edit = post.findViewById<EditText>(R.id.timeline_newfeed_content_edit)
        // nothing written: the app asks for the content first
        driver.chooseMenu(post, R.id.action_feed_post_btn)
        // Confirms the content-required notice so the writer is free for typing.
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // Typing "@Bo" a character at a time lets the mention lookup offer matching names, which
        // is why it is typed rather than set.
        driver.type(edit, "Catalogue review on Friday, @Bo")
        // Picking the name replaces "@Bo", so the text becomes "Catalogue review on Friday, Bob
        // Lee" before " please join" is typed at the cursor.
        driver.tapText("Bob Lee")
        driver.type(edit, " please join")
        driver.chooseMenu(post, R.id.action_feed_post_btn)
        driver.returnTo(main)
        val list = main.findViewById<ListView>(R.id.timeLineListView)
        // New posts come first, so each poll selects row 0 before looking for the text.
        driver.waitFor("the new post") { list.setSelection(0); driver.findText("Catalogue review on Friday, Bob Lee please join") }
        // its writer edits it from the post's menu
        driver.tapText("Catalogue review on Friday, Bob Lee please join")
        val feed = driver.reach(FeedActivity::class.java)
        driver.chooseMenu(feed, R.id.action_feed_detail_editfeed)
        val editor = driver.reach(PostFeedActivity::class.java)
        // type inserts at the cursor, so " at ten" ends the text only when the editor leaves the
        // cursor at the end.
        driver.type(editor.findViewById(R.id.timeline_newfeed_content_edit), " at ten")
        driver.chooseMenu(editor, R.id.action_feed_post_btn)
        driver.returnTo(feed)
        val detail = feed.findViewById<ListView>(R.id.feed_detail_reply_listview)
        // The post's text is in the list's first row, hence setSelection(0).
        driver.waitFor("the edited post") { detail.setSelection(0); driver.findText("Catalogue review on Friday, Bob Lee please join at ten") }
        feed.finish()
        // The post is finished and main brought back before switching to the groups tab.
        driver.returnTo(main)
        driver.openTab(main, 0)
        driver.tapText("Notices")
        val group = driver.reach(TimeLineGroupMainActivity::class.java)
        val posts = group.findViewById<ListView>(R.id.timeline_group_main_listview)
        // headerViewsCount is the index of the first row after the headers, the post row that is
        // wanted.
        driver.waitFor("the post in its group") { posts.setSelection(posts.headerViewsCount); driver.findText("Catalogue review on Friday, Bob Lee please join at ten") }
    }
}

/**
 * Searches posts by text and by "#" and a number, then links a post from a reply and opens it
 * through the link.
 */
class SearchFeedTest : StartPath() {
    @Test
    fun postsAreFoundByTheirTextAndByTheirNumber() {
        driver.signIn("bob@example.com", "bob-pass")
        val main = driver.passPermissionScreen()
        driver.openTab(main, 1)
        driver.chooseMenu(main, R.id.action_search_feed)
        val search = driver.reach(SearchFeedActivity::class.java)
        // searchView may not be set right as the screen starts, so it is waited for.
        val box = driver.waitFor("the search box") { search.searchView }
        // The query is set without submitting, so the search runs on the text change alone.
        box.setQuery("note 1", false)
        driver.waitFor("the notes found") { driver.findText("Archive note 12") }
        val results = search.findViewById<ListView>(R.id.search_feed_listview)
        // Exactly four non-footer result rows must match "note 1".
        assertEquals(4, results.count - results.footerViewsCount)
        // "#" and a number look the post up by its number
        box.setQuery("#99", false)
        driver.waitFor("no such post") { driver.findText(search.getString(R.string.not_exist_feednumber)) }
        box.setQuery("#2", false)
        driver.tapText("Spring walk photos")
        val feed = driver.reach(FeedActivity::class.java)
        // The post's first load must land before a reply is sent, or that load would drop the
        // reply from its replies.
        driver.postLoaded(feed)
        // a reply names another post by its number: "#" and digits offer the posts whose number starts so
        val input = feed.findViewById<EditText>(R.id.feed_reply_insert_edt)
        // Typed so that the "#3" lookup sees each character and offers posts.
        driver.type(input, "Older ones: #3")
        driver.tapText("Archive note 1")
        feed.findViewById<View>(R.id.feed_reply_postBtn).performClick()
        driver.waitFor("the reply sent") { input.text.takeIf { it.isEmpty() } }
        // a tap on the number in the reply opens that post
        val reply = driver.waitFor("the reply") { driver.findText("Older ones: #3") }
        (reply.text as Spanned).getSpans(0, reply.text.length, ClickableSpan::class.java).single().onClick(reply)
        driver.followStarts()
        // The linked post opens as a second FeedActivity, told apart from the first by identity.
        val tagged = driver.waitFor("the tagged post") { driver.current?.takeIf { it is FeedActivity && it !== feed } }
        val detail = tagged.findViewById<ListView>(R.id.feed_detail_reply_listview)
        driver.waitFor("its content") { detail.setSelection(0); driver.findText("Archive note 1") }
    }
}

/** The drawable of the radio in the settings row that shows this text. */
fun AppDriver.radioOf(text: String): Int =
    shadowOf(inRow(text, R.id.setting_item_radio_imageView).let { (it as ImageView).drawable }).createdFromResId

/** Signs in, opens the group from the group tab and its settings from its timeline's header. */
fun AppDriver.openGroupSettings(account: String, password: String, group: String): FeedGroupSettingMainActivity {
    // The caller gives the account, so any signed-in user can be taken to a group's settings.
    signIn(account, password)
    openTab(passPermissionScreen(), 0)
    tapText(group)
    val timeline = reach(TimeLineGroupMainActivity::class.java)
    // The settings button is in the timeline's header, which is waited for before the click.
    waitFor("the group's header") { timeline.findViewById<View>(R.id.timeline_group_main_header_setting) }.performClick()
    followStarts()
    return reach(FeedGroupSettingMainActivity::class.java)
}

/**
 * An admin renames a group and sets who may write, invite and see it, each choice checked by the
 * radio drawn or by reopening the page.
 */
class GroupSettingsTest : StartPath() {
    @Test
    fun anAdminRenamesTheGroupAndSetsWhoMayWriteAndInvite() {
        val settings = driver.openGroupSettings("alice@example.com", "alice-pass", "Notices")
        driver.tapText(settings.getString(R.string.change_groupfeed_cover_and_name))
        val edit = driver.reach(CreateFeedGroupActivity::class.java)
        edit.findViewById<EditText>(R.id.timeline_new_group_groupNameView).setText("Notice board")
        edit.findViewById<EditText>(R.id.timeline_new_group_groupDescriptionView).setText("What the team should know")
        driver.chooseMenu(edit, R.id.action_group_rename)
        // The rename screen is closed by its save action, and returnTo brings settings back with
        // its result.
        driver.returnTo(settings)
        driver.tapText(settings.getString(R.string.setting_write_authorization))
        driver.tapText(settings.getString(R.string.only_admin_write))
        // The chosen row's radio drawable must become setting_radio_on, so a tap that did not
        // register keeps the wait going.
        driver.waitFor("only admins write") { driver.radioOf(settings.getString(R.string.only_admin_write)).takeIf { it == R.drawable.setting_radio_on } }
        // Back closes the sub page while staying on the same settings screen, which later steps
        // keep using.
        settings.onBackPressed()
        driver.tapText(settings.getString(R.string.setting_feed_invite))
        driver.tapText(settings.getString(R.string.setting_feed_invite_only_admin))
        driver.waitFor("only admins invite") { driver.radioOf(settings.getString(R.string.setting_feed_invite_only_admin)).takeIf { it == R.drawable.setting_radio_on } }
        settings.onBackPressed()
        driver.tapText(settings.getString(R.string.setting_board_public_title))
        // public_btn exists only once the public page is drawn.
        val public = driver.waitFor("the public choice") { settings.findViewById<ImageView>(R.id.public_btn) }
        driver.waitFor("no wait dialog left on the page") {
            // takeIf turns false into null, so the wait ends only when no wait dialog of this
            // screen is showing and the click lands after the page has loaded.
            ShadowDialog.getShownDialogs().none { it.isShowing && it is unnamed.LoadingDialog && it.context === settings }.takeIf { it }
        }
        public.performClick()
        driver.waitFor("the group public") { public.takeIf { shadowOf(it.drawable).createdFromResId == R.drawable.setting_radio_on } }
        // opened again, the page draws the choice the server keeps
        settings.onBackPressed()
        // The page counts as closed once public_btn can no longer be found in settings.
        driver.waitFor("the page closed") { if (settings.findViewById<View>(R.id.public_btn) == null) true else null }
        driver.tapText(settings.getString(R.string.setting_board_public_title))
        // The reopened page must draw setting_radio_on from what it loads, not from the earlier
        // tap.
        driver.waitFor("the saved choice") { settings.findViewById<ImageView>(R.id.public_btn)?.drawable?.takeIf { shadowOf(it).createdFromResId == R.drawable.setting_radio_on } }
    }
}

/**
 * A file sent from another app is posted in a picked group and kept by the server at its full
 * size; a bare shared link opens the organisation tab instead.
 */
class ShareToGroupTest : StartPath() {
    @Test
    fun aFileSharedFromAnotherAppIsPostedInTheGroupPicked() {
        driver.signIn("alice@example.com", "alice-pass")
        driver.passPermissionScreen()
        // All screens are closed so the share starts from nothing, as a send from another app
        // would.
        driver.finishAll()
        // The file holds 2048 bytes counting 0 to 255 and wrapping around, as toByte wraps 256 to
        // 0.
        val file = File(driver.app.filesDir, "minutes.pdf").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // A PDF type with the file's Uri in EXTRA_STREAM is what makes the share carry a file.
        driver.launch(Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)))
        driver.reach(ShareActivity::class.java)
        driver.tapText("Notices")
        val post = driver.reach(PostFeedActivity::class.java)
        driver.waitFor("the shared file attached") { driver.findText("minutes.pdf") }
        driver.type(post.findViewById(R.id.timeline_newfeed_content_edit), "Minutes of Monday")
        driver.chooseMenu(post, R.id.action_feed_post_btn)
        // The writer finishing marks the post as sent.
        driver.waitFor("the post sent") { post.takeIf { it.isFinishing } }
        // the post in its group holds the file, as the file host keeps it
        val sent = JSONObject(serverCall("alice@example.com", "alice-pass", "edge/v3/feeds/1/0")).getJSONArray("feeds").getJSONObject(0)
        assertEquals("Minutes of Monday", sent.getString("content"))
        val attached = sent.getJSONArray("files").getJSONObject(0)
        assertEquals("minutes.pdf", attached.getString("name"))
        // The file read back through serverCall must be 2048 long, the size written above.
        assertEquals(2048, serverCall("alice@example.com", "alice-pass", "file/v3/file/10/${attached.getString("id")}").length)
        // a link shared with no file opens the organisation to share it with
        driver.finishAll()
        // Only a "chat_content" extra is given, with no type and no stream.
        driver.launch(Intent(Intent.ACTION_SEND).putExtra("chat_content", "https://example.com/r"))
        val share = driver.reach(ShareActivity::class.java)
        driver.waitFor("the organisation tab") { driver.findText(share.getString(R.string.organization)) }
    }
}

/**
 * Creating a group first shows the missing-name prompt, then creates the named group and opens its
 * timeline.
 */
class CreateGroupTest : StartPath() {
    @Test
    fun aNamedGroupIsCreatedAndItsTimelineOpens() {
        openAlicesTab(0)
        val main = driver.current as MainViewActivity
        driver.waitFor("the create button") { main.findViewById<View>(R.id.createGroupButton) }.performClick()
        driver.pump()
        driver.followStarts()
        val create = driver.reach(CreateFeedGroupActivity::class.java)
        // no name yet: the app asks for one
        driver.chooseMenu(create, R.id.action_group_rename)
        // The prompt string must be on screen after the first save with no name.
        driver.waitFor("the name asked for") { driver.findText(create.getString(R.string.insert_board_name)) }
        create.findViewById<EditText>(R.id.timeline_new_group_groupNameView).setText("Design reviews")
        driver.chooseMenu(create, R.id.action_group_rename)
        // The created notice is dismissed instead of answered, and the timeline comes up through
        // the pump and followStarts after it.
        driver.waitFor("the created notice") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is unnamed.LoadingDialog } }.dismiss()
        driver.pump()
        driver.followStarts()
        driver.reach(TimeLineGroupMainActivity::class.java)
        driver.waitFor("the new group's name") { driver.findText("Design reviews") }
    }
}

/**
 * Joins a public group from the list, leaves it again, and opens its timeline.
 */
class PublicGroupsTest : StartPath() {
    @Test
    fun aPublicGroupIsListedJoinedAndOpened() {
        openAlicesTab(0)
        val main = driver.current as MainViewActivity
        driver.waitFor("the public groups button") { main.findViewById<View>(R.id.searchPublicGroupButton) }.performClick()
        driver.followStarts()
        val groups = driver.reach(PublicFeedGroupActivity::class.java)
        driver.inRow("Photo club", R.id.toggle_subscribe_public_group_button).performClick()
        // Joining asks first; the positive button confirms.
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The row's label turning to the leave text marks the join as done.
        driver.waitFor("the group joined") { (driver.inRow("Photo club", R.id.toggle_subscribe_public_group_text_view) as TextView).takeIf { it.text == groups.getString(R.string.exit_public_group) } }
        // leaving asks the server what it means first: a plain member just leaves
        driver.inRow("Photo club", R.id.toggle_subscribe_public_group_button).performClick()
        // Leaving has no dialog to answer here, so the label is simply waited on until it reads
        // the join text again.
        driver.waitFor("the group left") { (driver.inRow("Photo club", R.id.toggle_subscribe_public_group_text_view) as TextView).takeIf { it.text == groups.getString(R.string.subscribe_public_group) } }
        driver.tapText("Photo club")
        val posts = driver.reach(TimeLineGroupMainActivity::class.java).findViewById<ListView>(R.id.timeline_group_main_listview)
        // The group's first post row follows the headers, hence the selection at headerViewsCount.
        driver.waitFor("its post") { posts.setSelection(posts.headerViewsCount); driver.findText("Spring walk photos") }
    }
}

/** The users of the group as the server keeps them (user index to member type; 2: admin). */
fun feedGroupMembers(account: String, password: String, group: Long): Map<Long, Int> {
    // Reads the group's users array as the account given sees it.
    val users = JSONObject(serverCall(account, password, "edge/v3/feedgroup/users/$group")).getJSONArray("users")
    // Each entry maps user to membertype, with a later duplicate user replacing an earlier one;
    // [{user 1, membertype 2}, {user 2, membertype 2}] gives {1=2, 2=2}.
    return (0 until users.length()).associate { users.getJSONObject(it).getLong("user") to users.getJSONObject(it).getInt("membertype") }
}

/**
 * An admin turns off new-post alerts for group 100 and removes a member, with both checked against
 * the server.
 */
class GroupAlertsAndExpelTest : StartPath() {
    @Test
    fun anAdminTurnsOffAlertsOfNewPostsAndRemovesAMember() {
        val settings = driver.openGroupSettings("alice@example.com", "alice-pass", "Notices")
        driver.tapText(settings.getString(R.string.setting_push_alert))
        val alerts = driver.reach(FeedGroupSettingAlertActivity::class.java)
        driver.tapText(alerts.getString(R.string.setting_push_alert))
        driver.tapText(alerts.getString(R.string.alert_disable))
        // The disable row's radio must show setting_radio_on.
        driver.waitFor("no alert of new posts") { driver.radioOf(alerts.getString(R.string.alert_disable)).takeIf { it == R.drawable.setting_radio_on } }
        // the choice shows as it goes out; the server keeps it once its answer is back
        driver.waitFor("the choice kept") { JSONObject(serverCall("alice@example.com", "alice-pass", "edge/v3/feedgroup/100")).getInt("alertfeed").takeIf { it == 0 } }
        alerts.finish()
        // The alert screen is finished by hand, and returnTo brings settings back.
        driver.returnTo(settings)
        driver.tapText(settings.getString(R.string.expel_board_user))
        driver.reach(FeedGroupSettingExpelMemberActivity::class.java)
        driver.inRow("Bob Lee", R.id.organization_user_item_ban).performClick()
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The member's row disappearing marks the removal on screen.
        driver.waitFor("bob gone") { if (driver.findText("Bob Lee") == null) true else null }
        // Only user 1 may remain in the group's keys.
        assertEquals(setOf(1L), feedGroupMembers("alice@example.com", "alice-pass", 100).keys)
    }
}

/**
 * An admin names a second admin, then leaves the group, which the server allows because another
 * admin stays.
 */
class GroupAdminsAndLeaveTest : StartPath() {
    @Test
    fun anAdminNamesAnotherAdminAndLeavesTheGroup() {
        val settings = driver.openGroupSettings("alice@example.com", "alice-pass", "Notices")
        driver.tapText(settings.getString(R.string.select_admin))
        val admins = driver.reach(FeedGroupSettingSelectAdminActivity::class.java)
        driver.inRow("Bob Lee", R.id.user_list_select_user_item_check_container).performClick()
        // The choice is saved from the toolbar, and the screen finishing marks the save as done.
        driver.chooseMenu(admins, R.id.action_select_admin)
        driver.waitFor("the admins saved") { admins.takeIf { it.isFinishing } }
        // Both users must be membertype 2 after the save.
        assertEquals(mapOf(1L to 2, 2L to 2), feedGroupMembers("alice@example.com", "alice-pass", 100))
        driver.returnTo(settings)
        // another admin stays: leaving gives up her admin rights
        driver.tapText(settings.getString(R.string.exit_board))
        // The leave page is drawn on the same settings screen, so its button is waited for there.
        driver.waitFor("the leave button") { settings.findViewById<View>(R.id.setting_exit_group_exitBtnLayout) }.performClick()
        // the question comes once the server has said what leaving means (a progress dialog shows till then)
        driver.waitFor("the question") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is unnamed.LoadingDialog } }
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The check runs as the remaining member, since the one who left no longer belongs, and
        // waits until only user 2, an admin, is left.
        driver.waitFor("alice gone") { feedGroupMembers("bob@example.com", "bob-pass", 100).takeIf { it == mapOf(2L to 2) } }
    }
}

/**
 * Files a group in a new bookmark folder, sees it starred on the favourites page, folds and
 * unfolds the folder, then deletes the folder.
 */
class GroupBookmarkTest : StartPath() {
    @Test
    fun aGroupFiledInANewFolderShowsStarredOnTheFavouritesPage() {
        driver.signIn("bob@example.com", "bob-pass")
        val main = driver.passPermissionScreen()
        driver.openTab(main, 0)
        // the user swipes to the page of all groups
        val pager = main.groupFeedFragment.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.tabPager)
        // Page 1 of the groups tab is set without smooth scrolling, so one pump is enough to show
        // it.
        pager.setCurrentItem(1, false)
        driver.pump()
        driver.tapText("Archive")
        val timeline = driver.reach(TimeLineGroupMainActivity::class.java)
        // The bookmark button is in the timeline's header, which is waited for before the click.
        driver.waitFor("the group's header") { timeline.findViewById<View>(R.id.timeline_group_main_header_bookmark) }.performClick()
        driver.followStarts()
        val finder = driver.reach(FeedGroupBookmarkPathFinderActivity::class.java)
        // a new folder, named in the dialog, and the group filed in it
        finder.findViewById<View>(R.id.bookmark_path_new_group).performClick()
        val dialog = driver.waitFor("the folder name dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<EditText>(R.id.bookmark_group_name).setText("Projects")
        // The OK button of the name dialog creates the folder in the finder's list.
        dialog.findViewById<View>(R.id.bookmark_group_ok).performClick()
        // Tapping the folder's row picks it as the group's place.
        driver.tapText("Projects")
        finder.findViewById<View>(R.id.bookmark_path_done).performClick()
        driver.waitFor("the folder saved") { finder.takeIf { it.isFinishing } }
        timeline.finish()
        // The timeline is finished and main brought back, so the groups tab shows again.
        driver.returnTo(main)
        pager.setCurrentItem(0, false)
        driver.waitFor("the folder on the favourites page") { driver.findText("Projects") }
        // The star beside the group is selected when the group is a favourite.
        assertTrue(driver.inRow("Archive", R.id.organization_feedgroup_favorite_value).isSelected)
        // the folder's header closes the folder and opens it again (FolderToggleListener)
        driver.tapText("Projects")
        // true.takeIf gives null while the group is still drawn, so the wait ends once the closed
        // folder hides it.
        driver.waitFor("the folder closed") { true.takeIf { driver.findText("Archive") == null } }
        driver.tapText("Projects")
        driver.waitFor("the folder open") { driver.findText("Archive") }
        // the folder editor takes the folder out again; its group is no longer a favourite
        driver.waitFor("the edit button") { main.findViewById<View>(R.id.editBookmark)?.takeIf { it.isShown } }.performClick()
        driver.followStarts()
        val edit = driver.reach(FeedGroupBookmarkEditActivity::class.java)
        // The folder's check box is ticked before delete and save.
        driver.inRow("Projects", R.id.checkBox).performClick()
        edit.findViewById<View>(R.id.bookmark_edit_delete).performClick()
        edit.findViewById<View>(R.id.bookmark_edit_save).performClick()
        driver.waitFor("the folders saved") { edit.takeIf { it.isFinishing } }
        val starred = JSONObject(serverCall("bob@example.com", "bob-pass", "edge/v3/feedgroups/star/10")).toString()
        // The whole JSON is the failure message, so a failed check prints what the server
        // returned.
        assertTrue(starred, !starred.contains("101"))
    }
}

/** Opens the post writer for this group from the feed tab's button. */
fun AppDriver.writePostIn(main: MainViewActivity, group: String): PostFeedActivity {
    // The feed tab's floating button starts the group picker.
    main.findViewById<View>(R.id.floating_menu).performClick()
    followStarts()
    reach(SelectFeedGroupActivity::class.java)
    // Picking the group by its text opens the writer for that group.
    tapText(group)
    return reach(PostFeedActivity::class.java)
}

/**
 * Attaches a vote to a new post, edits it across a recreate, posts, and opens the vote from the
 * post.
 */
class VoteInPostTest : StartPath() {
    @Test
    fun aVoteAttachedToAPostOpensFromThePost() {
        openAlicesTab(1)
        val main = driver.current as MainViewActivity
        val post = driver.writePostIn(main, "Notices")
        post.findViewById<View>(R.id.timeline_vote_btn).performClick()
        driver.followStarts()
        val vote = driver.reach(PostVoteActivity::class.java)
        vote.findViewById<EditText>(R.id.editTitle).setText("Which day for the review?")
        // The vote screen starts with at least two item views, filled as Thursday and Friday.
        val items = vote.findViewById<ViewGroup>(R.id.voteItemLayout)
        (items.getChildAt(0) as VoteTextItemView).binding.voteTextItem.setText("Thursday")
        (items.getChildAt(1) as VoteTextItemView).binding.voteTextItem.setText("Friday")
        vote.findViewById<View>(R.id.registerBtn).performClick()
        // The result of the vote screen goes back to the writer, which then shows the vote's
        // title.
        driver.returnTo(post)
        driver.waitFor("the vote attached") { driver.findText("Which day for the review?") }
        val ends = post.findViewById<TextView>(R.id.preVoteEndTime).text.toString()
        // The end time text is the failure message, and it must not fall in 1970, where a time
        // left at the epoch would show.
        assertTrue(ends, !ends.contains("1970"))
        // opened again from the post, a third day added, and the screen made again (the device turned)
        post.findViewById<View>(R.id.timeline_pre_vote_view).performClick()
        driver.followStarts()
        val edit = driver.reach(PostVoteActivity::class.java)
        edit.findViewById<View>(R.id.addItemBtn).performClick()
        // The pump lets the added item's view exist before the third child is read.
        driver.pump()
        (edit.findViewById<ViewGroup>(R.id.voteItemLayout).getChildAt(2) as VoteTextItemView).binding.voteTextItem.setText("Saturday")
        // recreate is called on the screen's controller, as a device turn would, so the third item
        // must survive the new instance.
        driver.started.first { it.get() === edit }.recreate()
        // reach gives the new instance, which is the one registered.
        val turned = driver.reach(PostVoteActivity::class.java)
        turned.findViewById<View>(R.id.registerBtn).performClick()
        // The recreated screen's result is handed back through returnResult rather than returnTo.
        driver.returnResult(turned)
        driver.type(post.findViewById(R.id.timeline_newfeed_content_edit), "Please vote")
        driver.chooseMenu(post, R.id.action_feed_post_btn)
        driver.returnTo(main)
        val list = main.findViewById<ListView>(R.id.timeLineListView)
        // The new post comes first, so each poll selects row 0.
        driver.waitFor("the new post") { list.setSelection(0); driver.findText("Please vote") }
        driver.tapText("Please vote")
        val feed = driver.reach(FeedActivity::class.java)
        val detail = feed.findViewById<ListView>(R.id.feed_detail_reply_listview)
        // The vote view is in the post's header and is clicked only once it is shown.
        driver.waitFor("the post's vote") { detail.setSelection(0); feed.findViewById<View>(R.id.feed_detail_header_navi_vote_view)?.takeIf { it.isShown } }.performClick()
        driver.followStarts()
        driver.reach(VoteDetailActivity::class.java)
        driver.waitFor("its items") { driver.findText("Friday") }
        // Saturday must be listed, which shows that the item added before the recreate was kept.
        driver.waitFor("the day added") { driver.findText("Saturday") }
    }
}
