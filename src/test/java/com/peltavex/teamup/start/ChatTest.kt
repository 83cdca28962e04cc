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

// The chat part's jobs, as a user goes through them from the chat tab, against the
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
fun AppDriver.cellOf(text: String): View {
    var v: View = waitFor("'$text' in the list") { findText(text, current!!.findViewById(R.id.message_list)) }
    while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
    return v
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
    // covered, it was paused and stopped; it starts again, gets the result, then resumes
    val controller = started.first { it.get() === caller }.pause().stop().restart().start()
    shadowOf(caller).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    controller.resume()
    pump()
}

/** Opens the room's drawer (its members and settings) from the menu. */
private fun AppDriver.openDrawer(chat: ChatActivity) {
    shadowOf(chat).clickMenuItem(R.id.action_chatting_menu)
    // once open, the drawer reloads the room (onDrawerOpened); a change made before that lands
    // would be undone by it, and an earlier reload's end is no sign of it
    waitFor("the drawer open") { chat.drawerLayout.takeIf { it.isDrawerOpen(androidx.core.view.GravityCompat.END) } }
    val reload = chat.chatPresenter.roomDisposable!!
    waitFor("the room reloaded") { reload.takeIf { it.isDisposed } }
}

/** The names in the drawer's member list. */
private fun ChatActivity.memberNames(): List<String> = (0 until navUserList.count).map {
    (navUserList.adapter.getItem(it) as unnamed.RoomUserItem).userInfo.name
}

/** Taps the view with this id in the list row that shows the text (a picker's check box). */
private fun AppDriver.tapCheckIn(text: String, id: Int) {
    var row: View = waitFor("'$text' on screen") { findText(text) }
    while (row.findViewById<View>(id) == null) row = row.parent as View
    row.findViewById<View>(id)!!.performClick()
    pump()
    followStarts()
}

/** The names of the list's rooms, from its top. */
private fun ViewGroup.roomNames(): List<String> = (0 until childCount).map { getChildAt(it) }.sortedBy { it.top }
    .map { it.findViewById<android.widget.TextView>(R.id.roomlist_item_roomname).text.toString() }

/** A long press on the room's row opens its options. */
private fun AppDriver.roomOptions(room: String) {
    rowOf(room, R.id.roomlist_item_front_layout).performLongClick()
    pump()
}

class RoomPinTest : StartPath() {
    @Test
    fun aRoomIsPinnedToTheTopAndUnpinned() {
        val main = openChatTab(driver)
        // (a room without a name is called after its other members)
        driver.rowOf("Erin Yoon", R.id.roomlist_item_front_layout)
        driver.roomOptions("Design chat")
        driver.tapInDialog("Pin")
        // pinned rooms come first, with the pin icon
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.roomlist_listview)
        driver.waitFor("the pin") {
            driver.rowOf("Design chat", R.id.roomlist_item_front_layout).takeIf { row ->
                row.findViewById<View>(R.id.roomlist_item_pinicon).visibility == View.VISIBLE &&
                    driver.findText("Design chat", list.getChildAt(0)) != null
            }
        }
        driver.roomOptions("Design chat")
        driver.tapInDialog("Unpin")
        driver.waitFor("no pin") {
            driver.rowOf("Design chat", R.id.roomlist_item_front_layout)
                .takeIf { it.findViewById<View>(R.id.roomlist_item_pinicon).visibility == View.GONE }
        }
        // a flick of the list (stopped, it loads the details of the rooms in view), then two rooms
        // pinned in turn: the last one pinned comes first, in the order a new start shows
        list.fling(0, 5000)
        for (room in listOf("Design chat", "Catalogue team")) {
            driver.roomOptions(room)
            driver.tapInDialog("Pin")
            driver.waitFor("$room pinned first") {
                driver.rowOf(room, R.id.roomlist_item_front_layout).takeIf { row ->
                    row.findViewById<View>(R.id.roomlist_item_pinicon).visibility == View.VISIBLE &&
                        driver.findText(room, list.getChildAt(0)) != null
                }
            }
        }
        val shown = list.roomNames()
        driver.finishAll()
        driver.launch()
        val again = driver.passPermissionScreen()
        driver.openTab(again, 2)
        driver.waitFor("the same order") { again.findViewById<ViewGroup>(R.id.roomlist_listview).roomNames().takeIf { it == shown } }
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
        driver.tapInDialog("Leave room")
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
fun ChatActivity.send(text: String) {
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
        driver.tapInDialog(chat.getString(R.string.copy))
        val clipboard = chat.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(bobs, clipboard.primaryClip!!.getItemAt(0).text.toString())
        driver.findText(bobs)!!.performLongClick()
        driver.tapInDialog(chat.getString(R.string.reply))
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
        driver.tapInDialog(chat.getString(R.string.delete_chat_from_all))
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the message taken back") { driver.findText(chat.getString(R.string.chat_retrieved_message)) }
        val bobs = "The spring catalogue cover is up for review"
        driver.findText(bobs)!!.performLongClick()
        driver.tapInDialog(chat.getString(R.string.delete_chat_only_from_me))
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
        driver.tapInDialog(chat.getString(R.string.retry_send))
        driver.waitFor("the message sent") { driver.cellOf("Are the proofs in?").findViewById<View?>(R.id.chat_cell_message_self_count) }
        driver.cellOf("Never mind").findViewById<View>(R.id.chat_cell_message_failed_content).performClick()
        driver.tapInDialog(chat.getString(R.string.delete))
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

class RoomReconnectTest : StartPath() {
    @Test
    fun anOpenRoomIsLoadedAgainWhenTheNetworkComesBack() {
        val chat = openRoom(driver, "Design chat")
        asBob("PUT", "edge/v3/room/500", "{\"name\":\"Spring catalogue\"}")
        // the network is back: the connectivity receiver posts its event to the screens shown
        de.greenrobot.event.EventBus.getDefault().post(unnamed.PostEvent())
        driver.waitFor("the room's new name", 10000) { chat.supportActionBar!!.title?.takeIf { it.toString() == "Spring catalogue" } }
    }
}


class RoomAlertTest : StartPath() {
    @Test
    fun aRoomsAlertIsTurnedOffFromItsDrawer() {
        val chat = openRoom(driver, "Design chat")
        driver.openDrawer(chat)
        driver.waitFor("the alert on") { chat.navAlarmValue.takeIf { it.text.toString() == chat.getString(R.string.on) } }
        chat.findViewById<View>(R.id.chat_nav_alarm_layout).performClick()
        driver.waitFor("the alert off") { chat.navAlarmValue.takeIf { it.text.toString() == chat.getString(R.string.off) } }
        // the room's row shows that its alert is off
        driver.back()
        driver.waitFor("the muted room") {
            driver.rowOf("Design chat", R.id.roomlist_item_front_layout).findViewById<View>(R.id.roomlist_item_alerticon)
                .takeIf { it.visibility == View.VISIBLE }
        }
    }
}


class KickTest : StartPath() {
    @Test
    fun aMemberIsRemovedFromTheRoom() {
        val chat = openRoom(driver, "Catalogue team")
        driver.openDrawer(chat)
        driver.waitFor("the members") { chat.memberNames().takeIf { it.containsAll(listOf("Alice Park", "Bob Lee", "Erin Yoon")) } }
        chat.findViewById<View>(R.id.chat_nav_kick).performClick()
        driver.followStarts()
        val kick = driver.reach(com.peltavex.teamup.ui.chat.kick.ChatKickActivity::class.java)
        driver.tapCheckIn("Erin Yoon", R.id.user_list_select_user_item_check_container)
        shadowOf(kick).clickMenuItem(R.id.action_kick_users)
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.reach(ChatActivity::class.java)
        driver.started.first { it.get() === chat }.pause().stop().restart().start().resume()
        // the room says who was removed, and its members are the two left
        driver.waitFor("the kick message") { driver.findText(chat.getString(R.string.chat_message_kick_user, "Alice Park", "Erin Yoon")) }
        // the drawer, still open (a tap on the menu now would close it), lists them once the room is reloaded
        driver.waitFor("two members") { chat.memberNames().takeIf { it.sorted() == listOf("Alice Park", "Bob Lee") } }
    }
}

class SearchInRoomTest : StartPath() {
    @Test
    fun aRoomsMessagesAreSearchedAndOneIsShownInPlace() {
        val chat = openRoom(driver, "Catalogue team")
        shadowOf(chat).clickMenuItem(R.id.action_chatting_search)
        driver.followStarts()
        val search = driver.reach(com.peltavex.teamup.ui.search.chat.SearchChatActivity::class.java)
        driver.waitFor("the search box") { search.searchView }
        // one letter is too short a query: the screen says so
        search.searchView.setQuery("n", true)
        driver.waitFor("the warning") {
            driver.findInDialog(search.getString(R.string.too_short_query_error))
        }
        ShadowDialog.getLatestDialog().dismiss()
        search.searchView.setQuery("note 4", true)
        // notes 45 to 40, then 4, newest first
        driver.waitFor("the matches") { driver.findText("Catalogue note 45")?.takeIf { search.chatAdapter.count == 7 } }
        search.chatListView.setSelection(6)
        driver.tapText("Catalogue note 4")
        val preview = driver.reach(com.peltavex.teamup.ui.chat.preview.ChatSearchPreviewActivity::class.java)
        var row: View = driver.waitFor("the message in place") { driver.findText("Catalogue note 4", preview.window.decorView) }
        // a long press on its row copies the message
        while (row.parent !== preview.listView) row = row.parent as View
        preview.listView.onItemLongClickListener!!.onItemLongClick(preview.listView, row, preview.listView.getPositionForView(row), 0)
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        val clipboard = preview.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("Catalogue note 4", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}

class SearchMessagesTest : StartPath() {
    @Test
    fun messagesOfAllRoomsAreSearched() {
        val main = openChatTab(driver)
        shadowOf(main).clickMenuItem(R.id.action_search_room)
        driver.followStarts()
        val search = driver.reach(com.peltavex.teamup.ui.search.message.SearchMessageActivity::class.java)
        driver.waitFor("the search box") { search.searchView }
        search.searchView.setQuery("spring", true)
        // a match in each of Alice's two rooms
        driver.waitFor("both matches") {
            driver.findText("The spring catalogue cover is up for review")?.let { driver.findText("Spring layouts are in the shared folder") }
        }
        driver.tapText("Spring layouts are in the shared folder")
        driver.reach(com.peltavex.teamup.ui.chat.preview.ChatSearchPreviewActivity::class.java)
        driver.waitFor("the message in place") { driver.findText("Spring layouts are in the shared folder") }
    }
}

class FileMessageTest : StartPath() {
    @Test
    fun aFileOfTheDeviceIsSentToTheRoomAndOpened() {
        val chat = openRoom(driver, "Design chat")
        val proofs = java.io.File(chat.cacheDir, "proofs.txt").apply { writeText("Spring catalogue proofs, pages 1 to 10") }
        chat.findViewById<View>(R.id.chat_main_bottom_attach_button).performClick()
        driver.tapInDialog(chat.getString(R.string.file))
        driver.tapInDialog(chat.getString(R.string.select_from_device))
        // the explorer hands the system's document picker the choice; the picker (another app)
        // answers with the file chosen
        val explorer = driver.reach(com.peltavex.teamup.ui.explorer.FileExploreLauncherActivity::class.java)
        shadowOf(explorer).receiveResult(
            android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT).addCategory(android.content.Intent.CATEGORY_OPENABLE).setType("*/*"),
            android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(proofs)))
        driver.resultTo(chat)
        // one's own sent file has the more button too: it offers the file's download
        driver.waitFor("the more button") {
            driver.cellOf("proofs.txt").findViewById<View?>(R.id.chat_cell_file_self_more)?.takeIf { it.visibility == View.VISIBLE }
        }.performClick()
        driver.waitFor("the file's options") { driver.findInDialog(chat.getString(R.string.download)) }
        ShadowDialog.getLatestDialog().dismiss()
        // uploaded to the file host and sent: the room shows the file, and a tap opens it
        driver.waitFor("the file sent") {
            driver.cellOf("proofs.txt").findViewById<View?>(R.id.chat_cell_file_self_fileinfo_container)
        }.performClick()
        driver.followStarts()
        driver.reach(com.peltavex.teamup.ui.explorer.open.PreparingOpenFileActivity::class.java)
    }
}

class ImageMessageTest : StartPath() {
    @Test
    fun anImageOfTheGalleryIsSentToTheRoom() {
        val chat = openRoom(driver, "Design chat")
        val cover = java.io.File(chat.cacheDir, "cover.png").apply {
            writeBytes(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))
        }
        chat.findViewById<View>(R.id.chat_main_bottom_attach_button).performClick()
        driver.tapInDialog(chat.getString(R.string.photo))
        // the gallery's folder list hands on what its image list (a folder of the device's media
        // store, empty here) answers: the image picked
        val gallery = driver.reach(com.peltavex.teamup.ui.image.folder.ImageFolderActivity::class.java)
        val picked = com.peltavex.teamup.data.model.ImageInfo.fromFile(cover).apply { mimeType = "image/png" }
        gallery.onActivityResult(10, android.app.Activity.RESULT_OK, android.content.Intent().putParcelableArrayListExtra("SelectedImages", arrayListOf(picked)))
        driver.resultTo(chat)
        // uploaded to the file host and sent: the room shows it as an image
        val list = chat.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.message_list)
        driver.waitFor("the image sent") {
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View?>(R.id.chat_cell_file_self_image_container) }
                .firstOrNull { it.visibility == View.VISIBLE }
        }.findViewById<View>(R.id.chat_cell_file_self_image).performClick()
        // a tap opens it in the image viewer
        driver.pump()
        driver.followStarts()
        driver.reach(com.peltavex.teamup.ui.image.ImageDetailViewActivity::class.java)
    }
}

class VoteCellTest : StartPath() {
    @Test
    fun aVotePostedInTheRoomShowsItsCellAndOnceDeletedSaysSo() {
        val chat = openRoom(driver, "Design chat")
        chat.findViewById<View>(R.id.chat_main_bottom_attach_button).performClick()
        driver.tapInDialog(chat.getString(R.string.post_vote))
        val post = driver.reach(com.peltavex.teamup.ui.vote.post.PostVoteActivity::class.java)
        post.findViewById<android.widget.EditText>(R.id.editTitle).setText("Which day for the print run?")
        val items = post.findViewById<ViewGroup>(R.id.voteItemLayout)
        (items.getChildAt(0) as com.peltavex.teamup.ui.vote.item.VoteTextItemView).binding.voteTextItem.setText("Monday")
        (items.getChildAt(1) as com.peltavex.teamup.ui.vote.item.VoteTextItemView).binding.voteTextItem.setText("Tuesday")
        post.findViewById<View>(R.id.registerBtn).performClick()
        driver.returnResult(post)
        // one's own vote shows in its cell, and a tap on it opens the vote
        val summary = chat.getString(R.string.vote_summary, "Which day for the print run?")
        driver.waitFor("the vote's cell") { driver.cellOf(summary).findViewById<View?>(R.id.chat_cell_navi_vote_self_item_container) }.performClick()
        driver.followStarts()
        val detail = driver.reach(com.peltavex.teamup.ui.vote.detail.VoteDetailActivity::class.java)
        driver.waitFor("its items") { driver.findText("Tuesday") }
        // its maker deletes it: the room shows it as a deleted vote
        shadowOf(detail).clickMenuItem(1)
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.returnResult(detail)
        driver.back()
        driver.tapText("Design chat")
        driver.reach(ChatActivity::class.java)
        driver.waitFor("the deleted vote") { driver.cellOf(summary).findViewById<View?>(R.id.chat_cell_deleted_vote_self_title_text_view) }
    }
}

class MembersVoteCellTest : StartPath() {
    @Test
    fun aVoteBobPostedInTheRoomOpensFromItsCell() {
        asBob("POST", "edge/v3/message/500/1", "{\"vote\":{\"title\":\"Where shall we print?\",\"endTime\":1900000000,\"itemType\":\"TEXT_TYPE\"," +
            "\"voteItemInfoList\":[{\"itemTitle\":\"Harbour press\"},{\"itemTitle\":\"City print shop\"}],\"voteOptionInfoList\":[]}}")
        val chat = openRoom(driver, "Design chat")
        val summary = chat.getString(R.string.vote_summary, "Where shall we print?")
        driver.waitFor("Bob's vote") { driver.cellOf(summary).findViewById<View?>(R.id.chat_cell_navi_vote_item_container) }.performClick()
        driver.followStarts()
        driver.reach(com.peltavex.teamup.ui.vote.detail.VoteDetailActivity::class.java)
        driver.waitFor("its items") { driver.findText("City print shop") }
    }
}

class SearchChatFileTest : StartPath() {
    @Test
    fun aFoundChatFileOpensWithItsRoom() {
        driver.signIn("alice@example.com", "alice-pass")
        driver.passPermissionScreen().findViewById<View>(R.id.nav_history).performClick()
        driver.pump(); driver.followStarts()
        val files = driver.reach(com.peltavex.teamup.ui.filecollection.FileCollectionActivity::class.java)
        // the section menu opens only once the boards are loaded (a tap meanwhile is dropped)
        driver.waitFor("the boards") { files.teamFilePresenter.takeIf { !it.loading } }
        driver.current!!.findViewById<View>(R.id.history_group_select).performClick()
        driver.pump()
        driver.tapText("Chat")
        driver.waitFor("the rooms") { files.teamFilePresenter.takeIf { !it.loading } }
        shadowOf(driver.current!!).clickMenuItem(R.id.action_search)
        driver.pump(); driver.followStarts()
        val search = driver.reach(com.peltavex.teamup.ui.filecollection.search.SearchFileActivity::class.java)
        search.searchView!!.setQuery("cover", true)
        // its row names the room it was sent in (FileChatRoomMapper)
        driver.waitFor("the found file's room") { driver.findText("Design chat")?.takeIf { it.id == R.id.fileBelongTo } }
        driver.tapText("cover-v1.png")
        // the room is loaded first (RoomSelectionHandler), and the viewer gets it
        val viewer = driver.reach(com.peltavex.teamup.ui.image.ImageDetailViewActivity::class.java)
        assertEquals(500L, (viewer.intent.extras!!.get("RoomInfo") as com.peltavex.teamup.data.model.RoomInfo).roomId)
    }
}
