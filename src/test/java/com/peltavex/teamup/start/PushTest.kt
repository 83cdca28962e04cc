/*
 * Exercises the app's push-related paths end to end under Robolectric: each test class signs a
 * user in through the shared driver, sets off an event (a message another user sends, a Firebase
 * push, a view or share intent, a phone-state broadcast) and waits for the screen, notification or
 * overlay it should produce. startServices turns the service starts the app requested into running
 * instances, since Robolectric only records the requests. serverCall acts as a second user on the
 * HTTP server, and textsOf flattens an overlay's texts for assertions. PushPath gives the
 * returning-user start that the live-event test needs.
 */
package com.peltavex.teamup.start

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.fcm.FCMReceiveService
import com.peltavex.teamup.ui.PermissionActivity
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.feed.FeedActivity
import com.peltavex.teamup.ui.incoming.CallInformationService
import com.peltavex.teamup.ui.login.LoginActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import com.peltavex.teamup.ui.share.ShareActivity
import com.peltavex.teamup.ui.splash.SplashActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings

// The push part's jobs (push messages, live events, deep links, sharing files, the incoming-call
// overlay), each from the app's start against the stand-in server. One job a class, as in
// StartPathTest.kt.

/** Creates and starts each service the app asked to start, as Android does; returns them. */
fun AppDriver.startServices(): List<Service> {
    // Drains the recorded start requests in order; each one is consumed, so a second call returns
    // only services requested since the first, and an empty queue gives an empty list.
    val services = mutableListOf<Service>()
    while (true) {
        // nextStartedService removes the intent it returns, which ends the loop; a start requested
        // during another service's onCreate or onStartCommand is picked up by the same loop.
        val next = shadowOf(app).nextStartedService ?: return services
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next.component!!.className) as Class<Service>
        println("start-path: starting service ${cls.simpleName}")
        // create runs onCreate before startCommand, in the order Android uses; flags 0 and start
        // id 1 stand for the first start of a fresh service.
        services += Robolectric.buildService(cls, next).create().startCommand(0, 1).get()
    }
}

/** The texts a view shows, itself and its children. */
fun textsOf(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { textsOf(v.getChildAt(it)) }
    else -> emptyList()
}

/** A user's call to the stand-in server (a GET without a body), signed in with their own token, as their app sends it. */
fun serverCall(account: String, password: String, path: String, body: String? = null): String {
    // A non-null body makes a POST with the given content type, otherwise a GET; a null token
    // sends no Authorization header, as for the token request itself.
    fun call(path: String, body: String?, type: String, token: String?): String {
        val c = URL("http://127.0.0.1:18080/$path").openConnection() as HttpURLConnection
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", type)
            // Setting doOutput and writing the body makes the request a POST; Kotlin's toByteArray
            // encodes the body as UTF-8.
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // ISO-8859-1 maps each byte to one char, so the string's length equals the byte count,
        // which ShareFileTest uses to check a file's 4096 bytes. An error status makes
        // HttpURLConnection throw here rather than return.
        return c.inputStream.use { it.readBytes().toString(Charsets.ISO_8859_1) }
    }
    // Each serverCall first gets a token with the password grant for that account, then sends the
    // real request with it; a reply without access_token makes getString throw.
    val token = JSONObject(call("auth/oauth2/token", "grant_type=password&username=$account&password=$password",
        "application/x-www-form-urlencoded", null)).getString("access_token")
    return call(path, body, "application/json", token)
}

/** The push part's jobs begin with alice signed in, as a user who comes back to the app: it starts the event poll then. */
abstract class PushPath : StartPath() {
    /**
     * Signs in, lets the permission screen appear, then closes every screen and launches again, so
     * the second start runs as for a user already signed in; passing the permission screen returns
     * the main screen.
     */
    protected fun aliceComesBack(): MainViewActivity {
        driver.signIn("alice@example.com", "alice-pass")
        driver.reach(PermissionActivity::class.java)
        // Without finishAll the relaunch would stack on the first session's screens instead of
        // starting fresh.
        driver.finishAll()
        driver.launch()
        return driver.passPermissionScreen()
    }
}

class LiveEventTest : PushPath() {
    @Test
    fun messagesAnotherUserSendsReachTheTabsTheRoomListAndTheOpenRoom() {
        val main = aliceComesBack()
        // The services this start requested run only here; without this call no live event would
        // reach the screens.
        driver.startServices()
        // The JSON is built by interpolation, so the text must contain no quote or backslash.
        val send = { text: String -> serverCall("bob@example.com", "bob-pass", "edge/v3/message/500/1", """{"content":"$text"}""") }
        // on another tab: the chat tab's badge counts one more unread message
        val badge = main.getTabAlertView(2)
        // waitFor retries until its block returns non-null, so this waits for a numeric badge;
        // reading it first keeps the check relative, e.g. 3 before means 4 after one send.
        val before = driver.waitFor("the chat tab's count") { badge.text.toString().toIntOrNull() }
        send("Proofs are in the shared folder")
        driver.waitFor("one more on the chat tab") { badge.text.toString().takeIf { it == "${before + 1}" } }
        // its notification, built from the message's summary that the server gives
        val manager = shadowOf(driver.app.getSystemService(NotificationManager::class.java))
        // Matched by its text rather than its channel, so a notification left over from another
        // message does not count.
        driver.waitFor("the message's notification") { manager.allNotifications.firstOrNull {
            it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Proofs are in the shared folder" } }
        // the room list: the room's row shows the next message, and one more unread
        driver.openTab(main, 2)
        var cell: View = driver.waitFor("the room") { driver.findText("Design chat") }
        // Climbs from the matched title to the first ancestor holding the count view, the room's
        // row, so later lookups stay inside this room.
        while (cell.findViewById<TextView>(R.id.roomlist_item_alertcount) == null) cell = cell.parent as View
        val unread = driver.waitFor("the room's count") { cell.findViewById<TextView>(R.id.roomlist_item_alertcount).text.toString().toIntOrNull() }
        send("Cover colours are fixed")
        driver.waitFor("bob's message in the room list") { driver.findText("Cover colours are fixed") }
        // Searching only within the row keeps another room's equal count from matching.
        driver.waitFor("the unread count") { driver.findText("${unread + 1}", cell) }
        // the open room
        driver.tapText("Design chat")
        val chat = driver.reach(ChatActivity::class.java)
        driver.waitFor("the room's messages") { driver.findText("Cover colours are fixed") }
        send("Second proofs tomorrow")
        // the newest message is at the bottom: scrolled down to, as a user does
        driver.waitFor("bob's message in the open room") {
            // Scrolling inside the block repeats on each retry, so a message added after the first
            // try is still brought on screen; the list binds only the rows it shows, and findText
            // would miss an off-screen one.
            chat.messageList.scrollToPosition(chat.messageList.adapter!!.itemCount - 1)
            driver.findText("Second proofs tomorrow")
        }
    }
}

class PushMessageTest : PushPath() {
    @Test
    fun eachPushShowsItsNotificationAndATapOpensWhatItTellsOf() {
        driver.signIn("alice@example.com", "alice-pass")
        driver.passPermissionScreen()
        // Created but never started: pushes go straight to onMessageReceived.
        val service = Robolectric.buildService(FCMReceiveService::class.java).create().get()
        val manager = shadowOf(driver.app.getSystemService(NotificationManager::class.java))
        // Epoch seconds, shared by every push in this test.
        val now = (System.currentTimeMillis() / 1000).toString()
        /** Hands the service a push as Firebase does, then waits for the notification on its channel. */
        fun push(channel: String, vararg data: Pair<String, String>): Notification {
            val message = RemoteMessage.Builder("1234567890@fcm.googleapis.com")
                .setData(mapOf("teamName" to "Peltavex Design", "userName" to "Bob Lee", "time" to now, *data)).build()
            service.onMessageReceived(message)
            // The first notification on the channel is returned, so each channel is pushed only
            // once here.
            val shown = driver.waitFor("the $channel notification") { manager.allNotifications.firstOrNull { it.channelId == channel } }
            println("push-notification: channel=$channel title=${shown.extras.getCharSequence(Notification.EXTRA_TITLE)} text=${shown.extras.getCharSequence(Notification.EXTRA_TEXT)}")
            return shown
        }
        val chat = push("ChatHigh", "type" to "chat.message", "room" to "500", "msg" to "9", "content" to "Proofs are ready", "chat" to "1")
        assertEquals("[Peltavex Design] Bob Lee", chat.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Proofs are ready", chat.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val post = push("Feed", "type" to "feed.feed", "feed" to "1", "boardName" to "Notices", "content" to "Welcome to Peltavex Design", "inform" to "2")
        push("Note", "type" to "note.note", "note" to "7", "content" to "Lunch at noon?", "noteinform" to "3")
        push("Todo", "type" to "todo.todo", "todo" to "8", "title" to "Send the proofs", "content" to "Send the proofs", "endTime" to now)
        push("Schedule", "type" to "schedule.schedule", "schedule" to "9", "title" to "Print review", "content" to "Print review",
            "startDate" to "20270105", "startTime" to "1000")
        // a tap goes through PendingIntentReceiveActivity to the room, and to the post
        chat.contentIntent.send()
        driver.reach(ChatActivity::class.java)
        post.contentIntent.send()
        driver.reach(FeedActivity::class.java)
    }
}

class PushTokenTest : PushPath() {
    @Test
    fun signingInRegistersThePushTokenAndLoggingOutDropsIt() {
        driver.signIn("alice@example.com", "alice-pass", pushToken = "alice-phone")
        val main = driver.passPermissionScreen()
        // The app keeps the push token and whether posting it succeeded in the "fcm" preferences
        // file.
        val kept = driver.app.getSharedPreferences("fcm", 0)
        // Waits until the token is stored and marked as posted, so the next check never sees a
        // half-finished registration.
        driver.waitFor("the posted token") { kept.getString("token", null)?.takeIf { kept.getBoolean("postSuccess", false) } }
        assertEquals("alice-phone", kept.getString("token", null))
        main.findViewById<View>(R.id.main_nav_logout).performClick()
        // Logging out asks first; the positive button confirms.
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.reach(LoginActivity::class.java)
        // After logout the key holds an empty string, not nothing: a removed key would return null
        // here and fail.
        assertEquals("", kept.getString("token", null))
    }
}

class DeepLinkTest : PushPath() {
    @Test
    fun aLinkNamingAColleagueOpensAChatRoomWithThem() {
        driver.signIn("alice@example.com", "alice-pass")
        driver.passPermissionScreen()
        driver.finishAll()
        driver.launch(Intent(Intent.ACTION_VIEW, Uri.parse("teamup-cmc://chat?account=bob@example.com&team=10")))
        driver.reach(ChatActivity::class.java)
        driver.waitFor("the colleague's name") { driver.findText("Bob Lee") }
        // a sign-in link hands its login tokens to the page it names on the sign-in host, and to no page elsewhere
        fun pagesOpenedBy(page: String): List<String?> {
            driver.finishAll()
            driver.toOtherApps.clear()
            // The target page is encoded as one query parameter, so its own query characters do
            // not split the outer link.
            driver.launch(Intent(Intent.ACTION_VIEW, Uri.parse("teamup-hanmi://login?LOGIN_TOKEN=a1&TEMPORARY_LOGIN_TOKEN=b2&loginRequestedUri=" + Uri.encode(page))))
            // Waiting for the start screen to be finishing before followStarts makes sure every
            // start it made has been recorded.
            driver.waitFor("the start screen to close") { driver.startedSinceLaunch.firstOrNull { it is SplashActivity && it.isFinishing } }
            driver.followStarts()
            return driver.toOtherApps.filter { it.action == Intent.ACTION_VIEW }.map { it.dataString }
        }
        // A page on the sign-in host gets both tokens appended as query parameters; a page on
        // another host is never opened, hence the empty list.
        assertEquals(listOf("http://127.0.0.1:18080/auth/portal?LOGIN_TOKEN=a1&TEMPORARY_LOGIN_TOKEN=b2"), pagesOpenedBy("http://127.0.0.1:18080/auth/portal"))
        assertEquals(emptyList<String?>(), pagesOpenedBy("http://www.example.com/portal"))
    }
}

class ShareFileTest : PushPath() {
    @Test
    fun aFileSharedFromAnotherAppIsSentToTheRoomPicked() {
        driver.signIn("alice@example.com", "alice-pass")
        driver.passPermissionScreen()
        driver.finishAll()
        fun roomMessages() = JSONObject(serverCall("alice@example.com", "alice-pass", "edge/v3/messages/500/50/0")).getJSONArray("msgs")
        // Counted first, so the later check expects exactly one more message whatever the room
        // held.
        val before = roomMessages().length()
        // it.toByte() wraps past 127, so the bytes run 0..255 again and again; index 300 holds 44.
        val file = File(driver.app.filesDir, "catalogue.pdf").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        driver.launch(Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)))
        val share = driver.reach(ShareActivity::class.java)
        share.findViewById<View>(R.id.share_room_tab).performClick()
        // pump lets the room list load before the bottom button's visibility is read.
        driver.pump()
        // no room picked yet: nothing to send to
        assertEquals(View.GONE, share.findViewById<View>(R.id.share_bottom_btn).visibility)
        driver.tapText("Design chat")
        share.findViewById<View>(R.id.share_bottom_btn).performClick()
        driver.reach(ChatActivity::class.java)
        // the room has one more message, the file, and the file host holds its bytes
        val sent = driver.waitFor("the file in the room") {
            // takeIf keeps waiting until exactly one message is added; the last element is taken
            // as the newest.
            roomMessages().takeIf { it.length() == before + 1 }?.let { it.getJSONObject(it.length() - 1) }
        }
        // The id comes from the file object when the message has one, otherwise from the message's
        // content.
        val id = sent.optJSONObject("file")?.optString("id") ?: sent.getString("content")
        assertEquals(4096, serverCall("alice@example.com", "alice-pass", "file/v3/file/10/$id").length)
    }
}

class IncomingCallTest : PushPath() {
    @Test
    fun aColleaguesCallShowsTheirNameAndDepartmentOverTheScreen() {
        driver.signIn("alice@example.com", "alice-pass")
        driver.passPermissionScreen()
        val ringing = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "01000000002")
        // the setting is off: no overlay
        driver.app.sendBroadcast(ringing)
        driver.pump()
        // startServices drains every request, so an empty list shows the broadcast started no
        // service at all.
        assertTrue(driver.startServices().isEmpty())
        AppSettings.instance.setIncomingInfo(true)
        driver.app.sendBroadcast(ringing)
        driver.pump()
        // single fails when the broadcast started no overlay service or more than one.
        val service = driver.startServices().filterIsInstance<CallInformationService>().single()
        val overlay = service.receiveLayout
        driver.waitFor("the caller's name") { textsOf(overlay).takeIf { "Bob Lee" in it } }
        assertTrue("Design" in textsOf(overlay))
        // a colleague of a sub-department (Print, within Design): her own department
        driver.app.sendBroadcast(Intent(ringing).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "01000000005"))
        driver.pump()
        // the running service takes the new start, as Android hands it on
        service.onStartCommand(shadowOf(driver.app).nextStartedService, 0, 2)
        // Read again because the service puts a new layout in place for each caller.
        val erin = service.receiveLayout
        driver.waitFor("Erin's name") { textsOf(erin).takeIf { "Erin Yoon" in it } }
        assertTrue(textsOf(erin).toString(), "Print" in textsOf(erin))
        // Bob's overlay made way for Erin's
        assertTrue(!overlay.isAttachedToWindow)
    }
}

class ChatPushPopupTest : PushPath() {
    @Test
    fun aChatPushWhileAwayPopsUpAndItsOkOpensTheRoom() {
        driver.signIn("alice@example.com", "alice-pass")
        driver.passPermissionScreen()
        driver.finishAll()
        // away from the app: its process is no longer in the foreground
        shadowOf(driver.app.getSystemService(android.app.ActivityManager::class.java)).setProcesses(listOf(android.app.ActivityManager.RunningAppProcessInfo().apply {
            // With the process reported at cached importance the app counts as in the background,
            // the case in which a chat push opens its own screen.
            processName = driver.app.packageName; pkgList = arrayOf(driver.app.packageName); importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        // Created but not started; the push is handed straight to onMessageReceived.
        val service = Robolectric.buildService(FCMReceiveService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("1234567890@fcm.googleapis.com").setData(mapOf("teamName" to "Peltavex Design",
            "userName" to "Bob Lee", "time" to (System.currentTimeMillis() / 1000).toString(), "type" to "chat.message",
            "room" to "500", "msg" to "9", "content" to "Proofs are ready", "chat" to "1")).build())
        val popup = driver.reach(com.peltavex.teamup.ui.push.ShowChatPushActivity::class.java)
        driver.waitFor("the message") { popup.messageView.text.toString().takeIf { it == "Proofs are ready" } }
        assertEquals("[Peltavex Design] Bob Lee", popup.nameView.text.toString())
        // The popup's OK leads to the chat screen, which reach waits for.
        popup.okButton.performClick()
        driver.reach(ChatActivity::class.java)
    }
}
