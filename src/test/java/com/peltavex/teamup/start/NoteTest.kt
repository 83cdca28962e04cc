package com.peltavex.teamup.start

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import android.app.Activity
import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peltavex.teamup.ui.login.LoginActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import com.peltavex.teamup.ui.note.detail.NoteDetailActivity
import com.peltavex.teamup.ui.note.list.NoteListActivity
import com.peltavex.teamup.ui.note.post.NotePostActivity
import com.peltavex.teamup.ui.note.search.NoteSearchActivity
import android.view.inputmethod.EditorInfo
import com.peltavex.teamup.ui.select.user.SelectUserActivity
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import unnamed.NoteInboxFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The jobs of the notes, against the stand-in server's notes (stubs/server/note.json):
// alice's inbox holds 33 notes (2 unread), her sent box one.

abstract class NotePath : StartPath() {
    /** Signs in, passes the permission screen and opens the notes from the main screen's drawer. */
    protected fun openNotes(account: String = "alice@example.com", password: String = "alice-pass"): NoteListActivity {
        driver.signIn(account, password)
        driver.passPermissionScreen().findViewById<View>(R.id.main_nav_note).performClick()
        return driver.reach(NoteListActivity::class.java)
    }

    /** Taps the item of the dialog on top that shows this text. */
    protected fun tapInDialog(text: String) {
        val dialog = driver.waitFor("a dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.performClick()
        driver.pump()
    }

    /**
     * On the note post screen, taps a line (receivers or cc), picks the user in the team's
     * department (opened down from the top) on the people picker and confirms; the picker's answer goes back to the screen.
     */
    protected fun pick(post: NotePostActivity, line: Int, user: String, vararg departments: String) {
        post.findViewById<View>(line).performClick()
        val picker = driver.reach(SelectUserActivity::class.java)
        departments.forEach { driver.tapText(it) }
        driver.tapText(user)
        shadowOf(picker).clickMenuItem(R.id.action_invite_group_member)
        driver.waitFor("the picker closed") { picker.takeIf { it.isFinishing } }
        shadowOf(post).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        driver.pump()
    }

    /** Shows a box of the list with its tab, once the pager has settled on it. */
    protected fun showBox(screen: Activity, sent: Boolean, pagerId: Int = R.id.noteListPager) {
        driver.tapText(screen.getString(if (sent) R.string.note_sent_box else R.string.note_inbox_box))
        val pager = screen.findViewById<androidx.viewpager.widget.ViewPager>(pagerId)
        val page = if (sent) 1 else 0
        driver.waitFor("the box shown") { pager.takeIf { it.currentItem == page && it.scrollX == page * it.width } }
    }

    /** Back on this screen once the one above it is closed: it is stopped and started again, as on a device. */
    protected fun returnTo(screen: Activity) {
        driver.started.first { it.get() === screen }.pause().stop().restart().start().resume()
        driver.pump()
    }

    /** Pulls the inbox down, as a user does to load it again. */
    protected fun refreshInbox(list: NoteListActivity) {
        list.findViewById<SwipeRefreshLayout>(R.id.listNoteSwipeRefresh).isRefreshing = true
        (list.supportFragmentManager.fragments.first { it is NoteInboxFragment } as NoteInboxFragment).onRefresh()
        driver.pump()
    }

    /** The background colour of the list row that shows this text. */
    protected fun rowColor(text: View): Int {
        var row = text
        while (row.id != R.id.noteListItemRootContainer) row = row.parent as View
        return (row.background as ColorDrawable).color
    }
}

class NoteListTest : NotePath() {
    @Test
    fun theBoxesListTheNotesPageOnMarkTheUnreadAndDeleteTheRead() {
        val list = openNotes()
        val inbox = list.findViewById<RecyclerView>(R.id.receivedRecyclerView)
        // newest first: an unread note's row is grey, a read one's white; the tab counts the unread
        val unread = driver.waitFor("the newest note") { driver.findText("Proofs are ready") }
        assertEquals(list.getColor(R.color._EDEDED), rowColor(unread))
        assertEquals(Color.WHITE, rowColor(driver.findText("Print run for the spring catalogue")!!))
        driver.waitFor("the unread count") { list.findViewById<TextView>(R.id.twoTabLeftCount).text.takeIf { it == "2" } }
        // scrolled to its end, the list loads the next page
        driver.waitFor("the second page") { inbox.scrollToPosition(inbox.adapter!!.itemCount - 1); driver.findText("Stand-up notes, day 1") }
        assertEquals(33, inbox.adapter!!.itemCount)
        showBox(list, sent = true)
        driver.waitFor("the sent note") { driver.findText("Colour check for the cover") }
        // back in the inbox, its read notes deleted
        showBox(list, sent = false)
        shadowOf(list).clickMenuItem(R.id.action_note_more)
        tapInDialog(list.getString(R.string.note_delete_read))
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the unread notes alone") { inbox.adapter!!.itemCount.takeIf { it == 2 } }
        driver.waitFor("the unread note") { driver.findText("Studio closed on Monday") }
    }
}

class NoteReadTest : NotePath() {
    @Test
    fun aNoteShowsWhoSentItToWhomAndItsTextAndBecomesReadAndIsDeleted() {
        val list = openNotes()
        driver.tapText("Proofs are ready")
        var note = driver.reach(NoteDetailActivity::class.java)
        driver.waitFor("the note's text") { driver.findText("The cover proofs are on my desk.") }
        assertEquals("Bob Lee", note.findViewById<TextView>(R.id.noteDetailSender).text.toString())
        assertEquals("Alice Park", note.findViewById<TextView>(R.id.noteDetailReceivers).text.toString())
        assertEquals(View.GONE, note.findViewById<View>(R.id.noteDetailCcRow).visibility)
        // read now: back in the list, one note is left unread; loaded again, its row is white
        note.onBackPressed()
        returnTo(list)
        driver.waitFor("one unread note") { list.findViewById<TextView>(R.id.twoTabLeftCount).text.takeIf { it == "1" } }
        refreshInbox(list)
        driver.waitFor("the read row") { driver.findText("Proofs are ready")?.takeIf { rowColor(it) == Color.WHITE } }
        // a note with a cc; deleted from its menu, it leaves the inbox
        driver.tapText("Print run for the spring catalogue")
        note = driver.reach(NoteDetailActivity::class.java)
        driver.waitFor("the cc") { note.findViewById<TextView>(R.id.noteDetailCc).text.toString().takeIf { it == "Erin Yoon" } }
        shadowOf(note).clickMenuItem(R.id.action_note_delete)
        driver.waitFor("the note closed") { note.takeIf { it.isFinishing } }
        refreshInbox(list)
        driver.waitFor("the note gone") { driver.findText("Studio closed on Monday")?.takeIf { driver.findText("Print run for the spring catalogue") == null } }
    }
}

class NoteReplyTest : NotePath() {
    @Test
    fun aReplyGoesToTheSenderWithTheNotesTitle() {
        val list = openNotes()
        driver.tapText("Print run for the spring catalogue")
        val note = driver.reach(NoteDetailActivity::class.java)
        driver.waitFor("the note") { driver.findText("Erin Yoon") }
        shadowOf(note).clickMenuItem(R.id.action_note_reply)
        val reply = driver.reach(NotePostActivity::class.java)
        driver.waitFor("the sender as receiver") { reply.findViewById<TextView>(R.id.receiverNames).text.toString().takeIf { it == "Bob Lee" } }
        assertEquals("Print run for the spring catalogue", reply.findViewById<EditText>(R.id.noteTitleEdit).text.toString())
        reply.findViewById<EditText>(R.id.postEditorEdit).setText("Sent them this morning.")
        shadowOf(reply).clickMenuItem(R.id.action_note_send)
        driver.waitFor("the reply sent") { reply.takeIf { it.isFinishing } }
        note.onBackPressed()
        returnTo(list)
        showBox(list, sent = true)
        driver.waitFor("the reply in the sent box") { driver.findText("Print run for the spring catalogue") }
        // a note with a heading, replied to: a letter typed inside the heading stays in its size
        serverCall("bob@example.com", "bob-pass", "edge/v3/note/10/0", """{"to":[{"user":1}],"title":"Monday","content":"<h6>Agenda</h6>"}""")
        showBox(list, sent = false)
        refreshInbox(list)
        driver.tapText("Monday")
        shadowOf(driver.reach(NoteDetailActivity::class.java)).clickMenuItem(R.id.action_note_reply)
        val edit = driver.reach(NotePostActivity::class.java).findViewById<EditText>(R.id.postEditorEdit)
        driver.waitFor("the heading") { edit.text.takeIf { it.startsWith("Agenda") } }
        edit.setSelection(3)
        edit.text.insert(3, "x")
        assertEquals(1, edit.text.getSpans(0, edit.length(), android.text.style.RelativeSizeSpan::class.java).size)
    }
}

class NoteWriteTest : NotePath() {
    @Test
    fun aNoteWithReceiverCcAndFileReachesTheSentBoxAndTheReceiversInbox() {
        val list = openNotes()
        driver.waitFor("the team") { NoteListActivity.viewModelOf(list).team }
        list.findViewById<View>(R.id.noteListAdd).performClick()
        val post = driver.reach(NotePostActivity::class.java)
        pick(post, R.id.receiverNames, "Bob Lee", "Design")
        pick(post, R.id.ccNames, "Erin Yoon", "Design", "Print")
        driver.waitFor("the receiver") { post.findViewById<TextView>(R.id.receiverNames).text.toString().takeIf { it == "Bob Lee" } }
        driver.waitFor("the cc") { post.findViewById<TextView>(R.id.ccNames).text.toString().takeIf { it == "Erin Yoon" } }
        post.findViewById<EditText>(R.id.postEditorEdit).setText("The cover proofs are approved.")
        // a file from the device, picked with the file explorer
        val file = java.io.File(post.filesDir, "proof-list.txt").apply { writeText("cover, spine, back") }
        post.findViewById<View>(R.id.postFileAttachView).performClick()
        driver.followStarts()
        driver.pickDocument(file)
        driver.waitFor("the file attached") { driver.findText("proof-list.txt") }
        // without a title the note is not sent: the app says so
        shadowOf(post).clickMenuItem(R.id.action_note_send)
        assertEquals(post.getString(R.string.note_error_no_title), ShadowToast.getTextOfLatestToast())
        assertTrue(!post.isFinishing)
        post.findViewById<EditText>(R.id.noteTitleEdit).setText("Proofs approved")
        shadowOf(post).clickMenuItem(R.id.action_note_send)
        driver.waitFor("the note sent") { post.takeIf { it.isFinishing } }
        returnTo(list)
        showBox(list, sent = true)
        driver.waitFor("the note in the sent box") { driver.findText("Proofs approved") }
        // bob, signed in, finds it in his inbox
        driver.started.map { it.get() }.first { it is MainViewActivity }.findViewById<View>(R.id.main_nav_logout).performClick()
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.reach(LoginActivity::class.java)
        driver.finishAll()
        openNotes("bob@example.com", "bob-pass")
        driver.tapText("Proofs approved")
        driver.reach(NoteDetailActivity::class.java)
        driver.waitFor("the note's file") { driver.findText("proof-list.txt") }
    }
}

class NoteSearchTest : NotePath() {
    @Test
    fun aWordFindsTheNotesOfBothBoxes() {
        val list = openNotes()
        shadowOf(list).clickMenuItem(R.id.action_note_search)
        val search = driver.reach(NoteSearchActivity::class.java)
        val field = search.findViewById<EditText>(R.id.noteSearchEditText)
        // a single letter is too short: the app says so
        field.setText("t")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        field.setText("the")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.waitFor("the received notes") { driver.findText("Studio closed on Monday") }
        driver.waitFor("all three") { search.findViewById<RecyclerView>(R.id.receivedRecyclerView).adapter!!.itemCount.takeIf { it == 3 } }
        showBox(search, sent = true, pagerId = R.id.noteSearchPager)
        driver.waitFor("the sent note") { driver.findText("Colour check for the cover") }
        driver.tapText("Colour check for the cover")
        driver.reach(NoteDetailActivity::class.java)
        driver.waitFor("its text") { driver.findText("Please check the cover colours against the swatch.") }
    }
}

class NoteLinkTest : NotePath() {
    @Test
    fun aTaggedColleagueInANoteOpensTheirProfileAndATaggedPostThePost() {
        openNotes()
        driver.tapText("Proofs are ready")
        val note = driver.reach(NoteDetailActivity::class.java)
        driver.waitFor("the note's text") { driver.findText("The cover proofs are on my desk.") }
        // a link tapped in the note's markup, as its web view hands it on
        val web = note.findViewById<android.webkit.WebView>(R.id.noteDetailMarkupContent)
        fun tapLink(url: String) = assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url))
        tapLink("http://member_tag/2")
        driver.reach(com.peltavex.teamup.ui.profile.UserProfileActivity::class.java)
        driver.waitFor("Bob's profile") { driver.findText("Bob Lee") }
        tapLink("http://feed_tag/1")
        driver.reach(com.peltavex.teamup.ui.feed.FeedActivity::class.java)
    }
}
