package com.peltavex.teamup.start

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import com.peltavex.teamup.ui.select.user.SelectUserActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The chat part's jobs (issue 14), as a user goes through them from the chat tab, against the
// stand-in server (stubs/server: ChatRoutes and chat.json). Alice (user 1) is in "Design chat" with
// Bob and in "Catalogue team" with Bob and Erin, where the last 3 of 45 messages are new to her.

/** Alice's chat tab (the main screen's third tab). */
private fun openChatTab(driver: AppDriver): MainViewActivity {
    driver.signIn("alice@example.com", "alice-pass")
    val main = driver.passPermissionScreen()
    driver.openTab(main, 2)
    return main
}

/** The view with the given id that holds the text shown: a list row, a cell. */
private fun AppDriver.rowOf(text: String, id: Int): View {
    var v: View = waitFor("'$text' on screen") { findText(text) }
    while (v.id != id) v = v.parent as View
    return v
}

/** The cell of the room's message list that shows this text. */
private fun AppDriver.cellOf(text: String): View {
    var v: View = waitFor("'$text' in the list") { findText(text, current!!.findViewById(R.id.message_list)) }
    while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
    return v
}

/** Taps the item of the dialog on top that shows this text. */
private fun AppDriver.tapDialogItem(text: String) {
    waitFor("'$text' in a dialog") {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { findText(text, it) }
    }.performClick()
    pump()
    followStarts()
}

/**
 * Back from the screen on top: it closes, and the screen below comes to the front again as on a
 * device, where it was stopped while covered and now starts and resumes.
 */
private fun AppDriver.back() {
    // (a back press first closes what is open on the screen, a drawer)
    val top = current!!
    while (!top.isFinishing) {
        top.onBackPressed()
        pump()
    }
    started.last { !it.get().isFinishing }.pause().stop().restart().start().resume()
    pump()
}

/** Bob's own app at the stand-in server: he signs in, then sends one request (method, path, JSON body). */
private fun asBob(method: String, path: String, body: String = "") {
    fun call(method: String, path: String, body: String, type: String, token: String?): String {
        val c = java.net.URL("http://127.0.0.1:" + Integer.getInteger("teamup.server.port", 18080) + "/" + path)
            .openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body.isNotEmpty()) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", type)
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.bufferedReader().use { it.readText() }
    }
    val signIn = call("POST", "auth/oauth2/token", "grant_type=password&username=bob@example.com&password=bob-pass",
        "application/x-www-form-urlencoded", null)
    call(method, path, body, "application/json", Regex("\"access_token\"\\s*:\\s*\"([^\"]+)\"").find(signIn)!!.groupValues[1])
}

/**
 * The screen on top has finished with a result: the screen that asked for it gets the result and
 * comes to the front again, as on a device.
 */
private fun AppDriver.resultTo(caller: android.app.Activity) {
    val done = waitFor("the screen to finish") { started.last().get().takeIf { it !== caller && it.isFinishing } }
    shadowOf(caller).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    started.first { it.get() === caller }.pause().stop().restart().start().resume()
    pump()
}

/** Opens the room's drawer (its members and settings) from the menu. */
private fun AppDriver.openDrawer(chat: ChatActivity) {
    shadowOf(chat).clickMenuItem(R.id.action_chatting_menu)
    repeat(5) { pump(100) }
}

/** The names in the drawer's member list. */
private fun ChatActivity.memberNames(): List<String> = (0 until navUserList.count).map {
    (navUserList.adapter.getItem(it) as unnamed.RoomUserItem).userInfo.name
}

/** A long press on the room's row opens its options. */
private fun AppDriver.roomOptions(room: String) {
    rowOf(room, R.id.roomlist_item_front_layout).performLongClick()
    pump()
}

class RoomPinTest : StartPath() {
    @Test
    fun aRoomIsPinnedToTheTopAndUnpinned() {
        val main = openChatTab(driver)
        driver.roomOptions("Design chat")
        driver.tapDialogItem("Pin")
        // pinned rooms come first, with the pin icon
        val list = main.findViewById<ViewGroup>(R.id.roomlist_listview)
        driver.waitFor("the pin") {
            driver.rowOf("Design chat", R.id.roomlist_item_front_layout).takeIf { row ->
                row.findViewById<View>(R.id.roomlist_item_pinicon).visibility == View.VISIBLE &&
                    driver.findText("Design chat", list.getChildAt(0)) != null
            }
        }
        driver.roomOptions("Design chat")
        driver.tapDialogItem("Unpin")
        driver.waitFor("no pin") {
            driver.rowOf("Design chat", R.id.roomlist_item_front_layout)
                .takeIf { it.findViewById<View>(R.id.roomlist_item_pinicon).visibility == View.GONE }
        }
    }
}

class RoomUnreadCountTest : StartPath() {
    @Test
    fun readingARoomClearsItsUnreadCount() {
        val main = openChatTab(driver)
        val row = driver.rowOf("Catalogue team", R.id.roomlist_item_front_layout)
        driver.waitFor("3 unread") { driver.findText("3", row) }
        driver.waitFor("the tab's badge") { main.getTabAlertView(2).takeIf { it.visibility == View.VISIBLE && it.text == "3" } }
        row.performClick()
        driver.followStarts()
        val chat = driver.reach(ChatActivity::class.java)
        driver.waitFor("the newest message") { driver.findText("Catalogue note 45") }
        driver.back()
        driver.waitFor("no unread count") {
            driver.rowOf("Catalogue team", R.id.roomlist_item_front_layout)
                .takeIf { it.findViewById<View>(R.id.roomlist_item_alertcount).visibility != View.VISIBLE }
        }
        driver.waitFor("no badge") { main.getTabAlertView(2).takeIf { it.visibility != View.VISIBLE } }
    }
}

class RoomLeaveTest : StartPath() {
    @Test
    fun leavingARoomTakesItOffTheList() {
        openChatTab(driver)
        driver.roomOptions("Catalogue team")
        driver.tapDialogItem("Leave room")
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the room gone") { if (driver.findText("Catalogue team") == null) Unit else null }
        driver.findText("Design chat")!!
    }
}

/** Alice's room of that name, opened from the chat tab. */
private fun openRoom(driver: AppDriver, room: String): ChatActivity {
    openChatTab(driver)
    driver.tapText(room)
    return driver.reach(ChatActivity::class.java)
}

/** Types the text into the room's input and presses send. */
private fun ChatActivity.send(text: String) {
    findViewById<android.widget.EditText>(R.id.chat_main_bottom_insert_edittext).setText(text)
    findViewById<View>(R.id.chat_main_bottom_send_button).performClick()
}

class EarlierMessagesTest : StartPath() {
    @Test
    fun scrollingUpLoadsEarlierMessages() {
        val chat = openRoom(driver, "Catalogue team")
        val list = chat.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.message_list)
        // the room opens at its unread line, the newest messages below it, 20 earlier ones above
        driver.waitFor("the newest message") { driver.findText("Catalogue note 45") }
        assertEquals(null, driver.findText("Catalogue note 1"))
        // a user's scroll to the top loads the pages before, down to the room's first message
        driver.waitFor("the first message", 30000) {
            if (list.scrollState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) list.smoothScrollToPosition(0)
            driver.findText("Catalogue note 1")
        }
    }
}

class ReadCountTest : StartPath() {
    @Test
    fun aSentMessageShowsHowManyHaveNotReadIt() {
        val chat = openRoom(driver, "Catalogue team")
        chat.send("The proofs are ready")
        // Bob and Erin have not read it yet
        driver.waitFor("the read count") {
            // (while it is sent, its cell has no count)
            driver.cellOf("The proofs are ready").findViewById<android.widget.TextView?>(R.id.chat_cell_message_self_count)
                ?.takeIf { it.text.toString() == "2" }
        }
    }
}

class MessageOptionsTest : StartPath() {
    @Test
    fun aLongPressCopiesAMessageAndAnswersIt() {
        val chat = openRoom(driver, "Design chat")
        val bobs = "The spring catalogue cover is up for review"
        driver.waitFor("Bob's message") { driver.findText(bobs) }!!.performLongClick()
        driver.tapDialogItem(chat.getString(R.string.copy))
        val clipboard = chat.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(bobs, clipboard.primaryClip!!.getItemAt(0).text.toString())
        driver.findText(bobs)!!.performLongClick()
        driver.tapDialogItem(chat.getString(R.string.reply))
        driver.waitFor("the reply preview") { chat.findViewById<View>(R.id.reply_chat_preview_layout).takeIf { it.visibility == View.VISIBLE } }
        chat.send("Looking at it now")
        // the answer quotes the message it answers
        driver.waitFor("the quote") { driver.findText(bobs, driver.cellOf("Looking at it now")) }
    }
}

class DeleteMessageTest : StartPath() {
    @Test
    fun aMessageIsDeletedForEveryoneOrOnlyForOneself() {
        val chat = openRoom(driver, "Design chat")
        driver.waitFor("Alice's message") { driver.findText("Thanks, I will look at it this morning") }.performLongClick()
        driver.tapDialogItem(chat.getString(R.string.delete_chat_from_all))
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the message taken back") { driver.findText(chat.getString(R.string.chat_retrieved_message)) }
        val bobs = "The spring catalogue cover is up for review"
        driver.findText(bobs)!!.performLongClick()
        driver.tapDialogItem(chat.getString(R.string.delete_chat_only_from_me))
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("Bob's message gone") { if (driver.findText(bobs) == null) Unit else null }
    }
}

class LongTextTest : StartPath() {
    @Test
    fun aLongMessageOpensWhole() {
        val chat = openRoom(driver, "Design chat")
        val text = (1..120).joinToString(" ") { "Line $it of the brief." }
        chat.send(text)
        // the list shows its start, and a link to the whole text
        val more = driver.waitFor("the more link") {
            chat.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.message_list).let { list ->
                (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.chat_cell_message_self_more) }
                    .firstOrNull { it?.visibility == View.VISIBLE }
            }
        }
        more.performClick()
        driver.followStarts()
        val preview = driver.reach(com.peltavex.teamup.ui.chat.longtext.ChatVeryLongTextPreviewActivity::class.java)
        driver.waitFor("the whole text") { preview.previewText.text.toString().takeIf { it == text } }
    }
}

class FailedMessageTest : StartPath() {
    @Test
    fun aMessageThatFailsIsSentAgainOrDeleted() {
        val chat = openRoom(driver, "Catalogue team")
        driver.waitFor("the newest message") { driver.findText("Catalogue note 45") }
        // Bob takes Alice out of the room: what she sends now fails
        asBob("DELETE", "edge/v3/force/room/501/1")
        chat.send("Are the proofs in?")
        driver.waitFor("the failed cell") { driver.cellOf("Are the proofs in?").findViewById<View?>(R.id.chat_cell_message_failed_fail) }
        chat.send("Never mind")
        driver.waitFor("the second failed cell") { driver.cellOf("Never mind").findViewById<View?>(R.id.chat_cell_message_failed_fail) }
        // back in the room, she sends the first again and deletes the second
        asBob("POST", "edge/v3/room/join/501", "{\"users\":[1]}")
        driver.cellOf("Are the proofs in?").findViewById<View>(R.id.chat_cell_message_failed_content).performClick()
        driver.tapDialogItem(chat.getString(R.string.retry_send))
        driver.waitFor("the message sent") { driver.cellOf("Are the proofs in?").findViewById<View?>(R.id.chat_cell_message_self_count) }
        driver.cellOf("Never mind").findViewById<View>(R.id.chat_cell_message_failed_content).performClick()
        driver.tapDialogItem(chat.getString(R.string.delete))
        driver.waitFor("the failed message gone") {
            if (driver.findText("Never mind", chat.findViewById(R.id.message_list)) == null) Unit else null
        }
    }
}

class RenameRoomTest : StartPath() {
    @Test
    fun aRoomIsRenamedFromItsDrawer() {
        val chat = openRoom(driver, "Design chat")
        driver.openDrawer(chat)
        chat.findViewById<View>(R.id.chat_nav_rename_layout).performClick()
        driver.followStarts()
        val rename = driver.reach(com.peltavex.teamup.ui.chat.rename.ChatRenameActivity::class.java)
        rename.nameEditText.setText("Spring catalogue")
        shadowOf(rename).clickMenuItem(R.id.action_rename_room)
        driver.resultTo(chat)
        assertEquals("Spring catalogue", chat.supportActionBar!!.title.toString())
        // the room list shows the new name too
        driver.back()
        driver.rowOf("Spring catalogue", R.id.roomlist_item_front_layout)
    }
}

