package com.peltavex.teamup.start

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.list.NoteListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The jobs of the notes (issue 16), against the stand-in server's notes (stubs/server/note.json):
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
        driver.tapText(list.getString(R.string.note_sent_box))
        driver.waitFor("the sent note") { driver.findText("Colour check for the cover") }
        // back in the inbox, its read notes deleted
        driver.tapText(list.getString(R.string.note_inbox_box))
        shadowOf(list).clickMenuItem(R.id.action_note_more)
        tapInDialog(list.getString(R.string.note_delete_read))
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the unread notes alone") { inbox.adapter!!.itemCount.takeIf { it == 2 } }
        driver.waitFor("the unread note") { driver.findText("Studio closed on Monday") }
    }
}
