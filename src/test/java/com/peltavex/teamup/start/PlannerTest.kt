package com.peltavex.teamup.start

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.peltavex.teamup.ui.main.MainViewActivity
import com.peltavex.teamup.fcm.FCMReceiveService
import org.json.JSONObject
import org.robolectric.Robolectric
import com.google.android.material.tabs.TabLayout
import com.peltavex.teamup.ui.todo.box.TodoBoxActivity
import com.peltavex.teamup.ui.vote.box.VoteBoxActivity
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity
import com.peltavex.teamup.ui.vote.box.VoteListConfigActivity
import com.peltavex.teamup.ui.vote.box.search.VoteBoxSearchActivity
import androidx.appcompat.widget.SearchView
import com.peltavex.teamup.ui.vote.post.PostVoteActivity
import com.peltavex.teamup.ui.vote.item.VoteTextItemView
import com.peltavex.teamup.ui.chat.ChatActivity
import android.view.ViewGroup
import android.widget.CompoundButton
import unnamed.VoteDetailItemView
import com.peltavex.teamup.data.model.vote.PreVoteFileInfo
import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity
import com.peltavex.teamup.ui.todo.detail.TodoDetailActivity
import com.peltavex.teamup.ui.todo.post.PostTodoActivity
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.kizitonwose.calendarview.CalendarView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity
import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity
import com.peltavex.teamup.ui.schedule.repeat.ScheduleRepeatEditActivity
import com.peltavex.teamup.ui.schedule.search.ScheduleSearchActivity
import android.view.inputmethod.EditorInfo
import com.peltavex.teamup.ui.select.user.SelectUserActivity
import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.ui.todo.box.search.TodoSearchActivity
import com.peltavex.teamup.ui.todo.box.sort.TodoOrderActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The jobs of the planner part (schedules, to-dos, votes), from the main screen's menu, against
// the stand-in server (stubs/server, PlannerRoutes and planner.json). One job a class.

abstract class PlannerPath : StartPath() {
    /** Signs in as alice and opens a screen from the main screen's menu. */
    protected fun <A : Activity> openFromMenu(item: Int, screen: Class<A>): A {
        driver.signIn("alice@example.com", "alice-pass")
        driver.passPermissionScreen().findViewById<View>(item).performClick()
        return driver.reach(screen)
    }

    private lateinit var main: MainViewActivity
    private lateinit var chat: ChatActivity

    /** Signs in as alice and opens the vote writer from the Design chat's attach menu. */
    protected fun writeVoteInDesignChat(): PostVoteActivity {
        driver.signIn("alice@example.com", "alice-pass")
        main = driver.passPermissionScreen()
        driver.openTab(main, 2)
        driver.tapText("Design chat")
        chat = driver.reach(ChatActivity::class.java)
        chat.findViewById<View>(R.id.chat_main_bottom_attach_button).performClick()
        driver.tapInDialog(chat.getString(R.string.post_vote))
        return driver.reach(PostVoteActivity::class.java)
    }

    /** The votes not yet taken part in that the server lists for alice with this word in their title. */
    protected fun votesToTakePartIn(word: String): org.json.JSONArray =
        JSONObject(serverCall("alice@example.com", "alice-pass", "edge/v3/vote/box?team=10&status=NO_PARTICIPATION&search=$word&count=20"))
            .getJSONArray("result")

    /** Closes the chat and opens this vote from the vote box's first tab. */
    protected fun openVoteFromBox(title: String): VoteDetailActivity {
        chat.finish()
        main.findViewById<View>(R.id.main_nav_vote).performClick()
        driver.voteTab(driver.reach(VoteBoxActivity::class.java), 1)
        driver.tapText(title)
        return driver.reach(VoteDetailActivity::class.java)
    }
}

/** A text view of the dialog on top that shows this text, or null. */
fun AppDriver.findInDialog(text: String): TextView? =
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { findText(text, it) }

/** Chooses the item of the list dialog on top that shows this text (an item of an AlertDialog's list). */
fun AppDriver.chooseInDialog(text: String) {
    val v: View = waitFor("'$text' in a dialog") { findInDialog(text) }
    val list = v.parent as android.widget.AdapterView<*>
    list.performItemClick(v, list.getPositionForView(v), 0)
    pump()
    followStarts()
}

/**
 * Once a screen closes, the one below it comes back to the front, as on Android: it gets the
 * result if it opened the closed one for one, and is paused and resumed (the driver keeps every
 * screen resumed while others cover it).
 */
fun AppDriver.returnResult(from: Activity) {
    waitFor("${from.javaClass.simpleName} to close") { from.takeIf { it.isFinishing } }
    val below = started.subList(0, started.indexOfFirst { it.get() === from }).last { !it.get().isFinishing }
    below.pause()
    // Robolectric knows the request code of a screen opened for a result only
    runCatching { shadowOf(below.get()).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent) }
    below.resume()
    pump()
    followStarts()
}

/** Picks a colleague of the Design department in the people picker and confirms, as a user does. */
fun AppDriver.pickColleague(name: String) {
    val picker = reach(SelectUserActivity::class.java)
    tapText("Design")
    tapText(name)
    // the confirm button under the list (the picked users' chips hold views of that id too)
    picker.findCachedViewById(R.id.user_list_select_bottom_btn)!!.performClick()
    returnResult(picker)
}

/** Shows a day's month on the schedule calendar and gives the cell of the day. */
fun AppDriver.dayCell(calendar: ScheduleMainActivity, day: LocalDate): View {
    val view = calendar.findViewById<CalendarView>(R.id.calendarView)
    view.scrollToPosition(CalendarView.a(view).positionOf(YearMonth.from(day)))
    repeat(5) { pump(100) }
    var cell: View = waitFor("day ${day.dayOfMonth} on the calendar") { findText(day.dayOfMonth.toString(), view) }
    while (!cell.hasOnClickListeners()) cell = cell.parent as View
    return cell
}

/** Shows a day's month on the schedule calendar and taps the day, as a user does. */
fun AppDriver.tapDay(calendar: ScheduleMainActivity, day: LocalDate) {
    dayCell(calendar, day).performClick()
    waitFor("the day picked") { findText(day.format(java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd (E)"))) }
}

class ScheduleTest : PlannerPath() {
    @Test
    fun aScheduleWrittenWithAnAttendeeRepeatsWeeklyOnTheCalendar() {
        val calendar = openFromMenu(R.id.main_nav_schedule, ScheduleMainActivity::class.java)
        driver.waitFor("today's stand-up") { driver.findText("Stand-up") }
        calendar.findViewById<View>(R.id.floatingActionButton).performClick()
        val post = driver.reach(PostScheduleActivity::class.java)
        // without a title the screen says so and keeps the schedule
        post.findViewById<View>(R.id.scheduleSave).performClick()
        driver.waitFor("the missing title") { driver.findInDialog(post.getString(R.string.schedule_error_empty_title)) }
        ShadowDialog.getLatestDialog().dismiss()
        post.findViewById<EditText>(R.id.scheduleTitle).setText("Team lunch")
        post.findViewById<View>(R.id.users).performClick()
        driver.pickColleague("Bob Lee")
        driver.waitFor("the attendee") { post.findViewById<TextView>(R.id.users).text.toString().takeIf { "Bob Lee" in it } }
        post.findViewById<View>(R.id.repeat).performClick()
        val repeat = driver.reach(ScheduleRepeatEditActivity::class.java)
        repeat.findViewById<View>(R.id.repeatType).performClick()
        driver.tapInDialog(post.getString(R.string.schedule_repeat_week))
        repeat.findViewById<View>(R.id.repeatConfirm).performClick()
        driver.returnResult(repeat)
        post.findViewById<View>(R.id.scheduleSave).performClick()
        driver.returnResult(post)
        driver.waitFor("the lunch today") { driver.findText("Team lunch") }
        // a week on, the same day holds it too: a dot under it, and it in its list
        val weekOn = LocalDate.now().plusWeeks(1)
        driver.waitFor("a dot a week on") { driver.dayCell(calendar, weekOn).findViewById<View>(R.id.dayDot).takeIf { it.isShown } }
        driver.tapDay(calendar, weekOn)
        driver.waitFor("the lunch a week on") { driver.findText("Team lunch") }
        driver.tapText("Team lunch")
        driver.reach(ScheduleDetailActivity::class.java)
        driver.waitFor("its attendee") { driver.current!!.findViewById<TextView>(R.id.usersEdit).text.toString().takeIf { "Bob Lee" in it } }
    }
}

class ScheduleRepeatChangeTest : PlannerPath() {
    @Test
    fun oneDayOfARepeatIsEditedAndTheFollowingOnesDeleted() {
        // bob keeps a day-long schedule for today without times, as the calendar lists one
        val today = LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        serverCall("bob@example.com", "bob-pass", "edge/v3/schedule",
            """{"teamSeq":10,"title":"Print fair","allTime":true,"place":"Hall 2","startDate":"$today","endDate":"$today","attendees":[1,2]}""")
        val calendar = openFromMenu(R.id.main_nav_schedule, ScheduleMainActivity::class.java)
        // another's schedule is not hers to delete: the server refuses and the screen says so
        driver.tapText("Stand-up")
        val standUp: Activity = driver.reach(ScheduleDetailActivity::class.java)
        driver.waitFor("the stand-up shown") { driver.findText("Stand-up") }
        standUp.findViewById<View>(R.id.scheduleDelete).performClick()
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the refusal") { driver.findInDialog(standUp.getString(R.string.schedule_not_writer)) }
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        standUp.finish()
        driver.returnResult(standUp)
        // the day-long one opens too
        driver.tapText("Print fair")
        val fair: Activity = driver.reach(ScheduleDetailActivity::class.java)
        driver.waitFor("the day-long schedule shown") { driver.findText("Print fair") }
        fair.finish()
        driver.returnResult(fair)
        driver.tapText("Daily check")
        var detail: Activity = driver.reach(ScheduleDetailActivity::class.java)
        driver.waitFor("the schedule shown") { driver.findText("Daily check") }
        driver.tapText(detail.getString(R.string.schedule_edit))
        val post = driver.reach(PostScheduleActivity::class.java)
        val title = post.findViewById<EditText>(R.id.scheduleTitle)
        driver.waitFor("the schedule's title") { title.text.toString().takeIf { it == "Daily check" } }
        title.setText("Daily check with Bob")
        post.findViewById<View>(R.id.scheduleSave).performClick()
        driver.tapInDialog(post.getString(R.string.schedule_edit_current))
        driver.returnResult(post)
        driver.returnResult(detail)
        driver.waitFor("today's changed check") { driver.findText("Daily check with Bob") }
        // tomorrow's is as it was; from there on they go
        driver.tapDay(calendar, LocalDate.now().plusDays(1))
        driver.tapText("Daily check")
        detail = driver.reach(ScheduleDetailActivity::class.java)
        driver.waitFor("the schedule shown") { driver.findText("Daily check") }
        detail.findViewById<View>(R.id.scheduleDelete).performClick()
        driver.tapInDialog(detail.getString(R.string.schedule_edit_after))
        driver.returnResult(detail)
        driver.waitFor("tomorrow without the check") { driver.findText("Daily check").let { if (it == null) true else null } }
        driver.tapDay(calendar, LocalDate.now())
        driver.waitFor("today's check kept") { driver.findText("Daily check with Bob") }
        // the search finds the changed one
        driver.tapText(calendar.getString(R.string.schedule_search_hint))
        val search = driver.reach(ScheduleSearchActivity::class.java)
        search.findViewById<EditText>(R.id.searchEdit).apply { setText("bob") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.waitFor("the schedule found") { driver.findText("Daily check with Bob") }
    }
}

class TodoTest : PlannerPath() {
    @Test
    fun aTodoWrittenForAColleagueChangesStatusAndLogsIt() {
        val box = openFromMenu(R.id.main_nav_task, TodoBoxActivity::class.java)
        driver.waitFor("the team's to-do") { driver.findText("Draft the spring catalogue") }
        box.findViewById<View>(R.id.createTodoButton).performClick()
        val post = driver.reach(PostTodoActivity::class.java)
        // without a title the screen says so and keeps the to-do
        post.findViewById<View>(R.id.postTodoSave).performClick()
        driver.waitFor("the missing title") { ShadowToast.getTextOfLatestToast()?.takeIf { it == post.getString(R.string.post_todo_empty_title) } }
        post.findViewById<EditText>(R.id.titleEdit).setText("Book the print shop")
        post.findViewById<View>(R.id.usersEdit).performClick()
        driver.pickColleague("Bob Lee")
        driver.waitFor("the assignee") { post.findViewById<TextView>(R.id.usersEdit).text.toString().takeIf { it == "Bob Lee" } }
        // due in three days: the date, then the time of day
        val due = LocalDate.now().plusDays(3)
        post.findViewById<View>(R.id.deadlineEdit).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(due.year, due.monthValue - 1, due.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.waitFor("the time picker") { ShadowDialog.getLatestDialog() as? TimePickerDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.pump()
        post.findViewById<View>(R.id.postTodoSave).performClick()
        driver.returnResult(post)
        driver.waitFor("the new to-do with its due date") { driver.findText("Book the print shop") }
        driver.waitFor("both to-dos") { driver.findText("Draft the spring catalogue") }
        driver.waitFor("its due date") {
            (driver.findText("Book the print shop")!!.parent as View).findViewById<TextView>(R.id.todoEndTime).text.toString()
                .takeIf { it.startsWith("Due " + due.format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE)) }
        }
        // by status: only the planned one
        box.findViewById<TabLayout>(R.id.todoBoxTabLayout).getTabAt(1)!!.select()
        driver.waitFor("the planned to-do alone") {
            driver.findText("Book the print shop")?.takeIf { driver.findText("Draft the spring catalogue") == null }
        }
        driver.tapText("Book the print shop")
        val detail = driver.reach(TodoDetailActivity::class.java)
        driver.waitFor("its status") { driver.findText(detail.getString(R.string.plan)) }
        detail.findViewById<View>(R.id.statusEdit).performClick()
        driver.chooseInDialog(detail.getString(R.string.progress))
        driver.waitFor("the new status") { driver.findText(detail.getString(R.string.progress)) }
        detail.findViewById<View>(R.id.todoChangeLog).performClick()
        val log = driver.reach(TodoChangeLogActivity::class.java)
        driver.waitFor("the change in the log") { driver.findText(log.getString(R.string.todo_changelog_status, log.getString(R.string.progress))) }
        log.findViewById<EditText>(R.id.todoChangelogEdit).setText("Asked for two quotes")
        log.findViewById<View>(R.id.todoChangelogSend).performClick()
        driver.waitFor("the comment in the log") { driver.findText("Asked for two quotes") }
        // closed, the detail lets go of the to-do events it listened to
        detail.finish()
        driver.started.first { it.get() === detail }.pause().stop().destroy()
        assertEquals(0, detail.viewModel.compositeDisposable.size())
    }
}

class TodoPushTest : PlannerPath() {
    @Test
    fun aTappedToDoPushOpensItsDetailAndOneOfARemovedToDoSaysItIsGone() {
        driver.signIn("alice@example.com", "alice-pass")
        driver.passPermissionScreen()
        val box = JSONObject(serverCall("alice@example.com", "alice-pass", "edge/v3/todo/box?team=10&todoType=ALL&count=20"))
            .getJSONObject("result").getJSONArray("todoList")
        val seq = (0 until box.length()).map { box.getJSONObject(it) }.first { it.getString("title") == "Draft the spring catalogue" }.getLong("todoSeq")
        val service = Robolectric.buildService(FCMReceiveService::class.java).create().get()
        val manager = driver.app.getSystemService(NotificationManager::class.java)
        val notices = shadowOf(manager)
        /** Hands the service a to-do push as Firebase does and taps its notification. */
        fun tapPush(todo: Long) {
            manager.cancelAll()
            service.onMessageReceived(RemoteMessage.Builder("1234567890@fcm.googleapis.com").setData(mapOf("teamName" to "Peltavex Design",
                "userName" to "Bob Lee", "time" to "${System.currentTimeMillis() / 1000}", "type" to "todo.todo", "todo" to "$todo",
                "title" to "A to-do", "content" to "A to-do", "endTime" to "1800000000")).build())
            driver.waitFor("the to-do notification") { notices.allNotifications.firstOrNull { it.channelId == "Todo" } }.contentIntent.send()
        }
        tapPush(seq)
        val detail = driver.reach(TodoDetailActivity::class.java)
        driver.waitFor("the to-do's title") { driver.findText("Draft the spring catalogue") }
        detail.finish()
        // a to-do that is gone: the detail says so and closes once it is confirmed
        tapPush(seq + 10000)
        val gone = driver.waitFor("the second detail") { (driver.current as? TodoDetailActivity)?.takeIf { it !== detail } }
        driver.waitFor("the removed to-do's notice") { driver.findInDialog(gone.getString(R.string.alert_deleted_todo)) }
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the detail closed") { gone.takeIf { it.isFinishing } }
    }
}

class TodoSearchAndOrderTest : PlannerPath() {
    @Test
    fun theBoxIsSearchedAndSortedByDueDate() {
        val box = openFromMenu(R.id.main_nav_task, TodoBoxActivity::class.java)
        val rows = driver.waitFor("the box's list") { box.findViewById<RecyclerView>(R.id.taskListRecyclerView)?.takeIf { it.childCount == 2 } }
        fun firstTitle() = rows.getChildAt(0)?.findViewById<TextView>(R.id.todoTitle)?.text?.toString()
        // newest first, then by due date, the earliest first
        assertEquals("Order paper samples", firstTitle())
        shadowOf(box).clickMenuItem(R.id.action_todo_more)
        val order = driver.reach(TodoOrderActivity::class.java)
        order.findViewById<RadioButton>(R.id.todoOrderSortDeadline).isChecked = true
        order.findViewById<RadioButton>(R.id.todoOrderWayAsc).isChecked = true
        order.findViewById<View>(R.id.todoOrderDone).performClick()
        driver.returnResult(order)
        driver.waitFor("the earliest due first") { firstTitle().takeIf { it == "Draft the spring catalogue" } }
        shadowOf(box).clickMenuItem(R.id.action_todo_search)
        val search = driver.reach(TodoSearchActivity::class.java)
        search.findViewById<EditText>(R.id.todoSearchEdit).apply { setText("paper") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.waitFor("the to-do found") { driver.findText("Order paper samples") }
        assertEquals(null, driver.findText("Draft the spring catalogue"))
    }
}

/** Shows a tab of the vote box, as a tap on it does. */
fun AppDriver.voteTab(box: Activity, tab: Int) {
    box.findViewById<TabLayout>(R.id.voteBoxTabLayout).getTabAt(tab)!!.select()
    repeat(5) { pump(100) }
}

/** The title of the first vote of the vote box's page on screen, or null. */
fun AppDriver.firstVote(box: Activity): String? {
    fun lists(v: View): Sequence<RecyclerView> = when {
        v is RecyclerView && v.id == R.id.votRecyclerView && v.isShown -> sequenceOf(v)
        v is ViewGroup -> (0 until v.childCount).asSequence().flatMap { lists(v.getChildAt(it)) }
        else -> emptySequence()
    }
    return lists(box.window.decorView).firstOrNull()?.getChildAt(0)?.findViewById<TextView>(R.id.voteListItemTitle)?.text?.toString()
}

class VoteTest : PlannerPath() {
    @Test
    fun aVoteIsTakenPartInChangedAndItsVotersListed() {
        val box = openFromMenu(R.id.main_nav_vote, VoteBoxActivity::class.java)
        // not taken part in yet: the design chat's two votes
        driver.voteTab(box, 1)
        driver.waitFor("the cover vote") { driver.findText("Which cover for the spring catalogue?") }
        driver.tapText("Where shall we have the team lunch?")
        var detail: Activity = driver.reach(VoteDetailActivity::class.java)
        driver.waitFor("its items") { driver.findText("Pizzeria") }
        // nothing picked: nothing to send
        assertEquals(false, detail.findViewById<View>(R.id.voteBtn).isEnabled)
        driver.tapText("Pizzeria")
        driver.tapText("Salad place")
        detail.findViewById<View>(R.id.voteBtn).performClick()
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.returnResult(detail)
        // taken part: the lunch vote, now with two voters
        driver.voteTab(box, 0)
        driver.tapText("Where shall we have the team lunch?")
        detail = driver.reach(VoteDetailActivity::class.java)
        driver.waitFor("two voters") { driver.findText(detail.getString(R.string.participated_people_count, "2")) }
        // a change of mind: the noodle bar instead of the salad place
        driver.tapText("Salad place")
        driver.tapText("Noodle bar")
        detail.findViewById<View>(R.id.reVoteBtn).performClick()
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.returnResult(detail)
        driver.tapText("Where shall we have the team lunch?")
        detail = driver.reach(VoteDetailActivity::class.java)
        val noodles = driver.waitFor("the new counts") { driver.findText("Noodle bar") }
        var row: View = noodles
        while (row !is VoteDetailItemView) row = row.parent as View
        assertEquals("2", row.binding.voteDetailItemCount.text.toString())
        // who took part
        detail.findViewById<View>(R.id.participationUserLayout).performClick()
        driver.waitFor("the voters") { driver.findText("Bob Lee")?.takeIf { driver.findText("Alice Park") != null } }
        // closed, the detail lets go of the vote's updates
        detail.finish()
        driver.started.first { it.get() === detail }.pause().stop().destroy()
        assertEquals(0, (detail as VoteDetailActivity).viewModel.disposables.size())
    }
}

class VoteEndTest : PlannerPath() {
    @Test
    fun itsMakerAddsAnItemEndsTheVoteAndDeletesIt() {
        val box = openFromMenu(R.id.main_nav_vote, VoteBoxActivity::class.java)
        // the box sorted by end time, the latest first: the lunch vote before the cover vote
        driver.voteTab(box, 3)
        driver.waitFor("the votes") { driver.findText("Which cover for the spring catalogue?") }
        shadowOf(box).clickMenuItem(R.id.vote_box_list_config)
        val config = driver.reach(VoteListConfigActivity::class.java)
        config.findViewById<RadioButton>(R.id.voteListSortEndTime).isChecked = true
        config.findViewById<RadioButton>(R.id.voteListOrderDesc).isChecked = true
        config.findViewById<View>(R.id.voteListConfigDone).performClick()
        driver.returnResult(config)
        driver.waitFor("the latest end first") { driver.firstVote(box)?.takeIf { it == "Where shall we have the team lunch?" } }
        driver.tapText("Which cover for the spring catalogue?")
        var detail: Activity = driver.reach(VoteDetailActivity::class.java)
        driver.waitFor("its items") { driver.findText("Blue cover") }
        // a choice of its own (the vote takes new items)
        detail.findViewById<View>(R.id.startAddItemBtn).performClick()
        detail.findViewById<EditText>(R.id.voteTextItem).setText("Red cover")
        detail.findViewById<View>(R.id.addItemConfirmBtn).performClick()
        driver.tapText("Red cover")
        detail.findViewById<View>(R.id.voteBtn).performClick()
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.returnResult(detail)
        driver.tapText("Which cover for the spring catalogue?")
        detail = driver.reach(VoteDetailActivity::class.java)
        driver.waitFor("the finish button") { detail.findViewById<View>(R.id.voteFinishBtn).takeIf { it.isShown } }.performClick()
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.returnResult(detail)
        // ended: the end tab holds it, and its maker deletes it there
        driver.voteTab(box, 2)
        driver.tapText("Which cover for the spring catalogue?")
        detail = driver.reach(VoteDetailActivity::class.java)
        driver.waitFor("the ended vote") { driver.findText(detail.getString(R.string.ended_vote_summary, "Which cover for the spring catalogue?")) }
        shadowOf(detail).clickMenuItem(1)
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        driver.returnResult(detail)
        driver.voteTab(box, 3)
        driver.waitFor("the box without it") {
            driver.findText("Where shall we have the team lunch?")?.takeIf { driver.findText("Which cover for the spring catalogue?") == null }
        }
        // the search finds a vote by a word of its title
        shadowOf(box).clickMenuItem(R.id.avote_box_action_search)
        val search = driver.reach(VoteBoxSearchActivity::class.java)
        fun field(v: View): SearchView? = v as? SearchView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
        driver.waitFor("the search field") { field(search.window.decorView) }.setQuery("lunch", true)
        driver.waitFor("the vote found") { driver.findText("Where shall we have the team lunch?") }
    }
}

class VotePostTest : PlannerPath() {
    @Test
    fun aVoteWrittenInAChatRoomWithAPictureReachesTheVoteBox() {
        var post = writeVoteInDesignChat()
        // without a title the screen says so and keeps the vote
        post.findViewById<View>(R.id.registerBtn).performClick()
        driver.waitFor("the missing title") { ShadowToast.getTextOfLatestToast()?.takeIf { it == post.getString(R.string.vote_error) } }
        post.findViewById<EditText>(R.id.editTitle).setText("Where shall the team outing go?")
        val items = post.findViewById<ViewGroup>(R.id.voteItemLayout)
        (items.getChildAt(0) as VoteTextItemView).binding.voteTextItem.setText("Museum")
        (items.getChildAt(1) as VoteTextItemView).binding.voteTextItem.setText("Park")
        post.findViewById<View>(R.id.addItemBtn).performClick()
        driver.pump()
        (items.getChildAt(2) as VoteTextItemView).binding.voteTextItem.setText("Harbour")
        // a picture for the museum, as the image picker hands one back
        val picture = java.io.File(post.cacheDir, "museum.png")
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        (items.getChildAt(0) as VoteTextItemView).onFileInfo(PreVoteFileInfo(picture.path, "museum.png"))
        post.findViewById<CompoundButton>(R.id.optionMultiChoice).isChecked = true
        // the screen made again (the device turned) keeps the draft
        driver.started.first { it.get() === post }.recreate()
        post = driver.reach(PostVoteActivity::class.java)
        assertEquals(3, post.findViewById<ViewGroup>(R.id.voteItemLayout).childCount)
        post.findViewById<View>(R.id.registerBtn).performClick()
        driver.returnResult(post)
        // the room's message carries it (its picture uploaded first); the vote box lists it for the room's members
        driver.waitFor("the vote sent") { votesToTakePartIn("outing").takeIf { it.length() == 1 } }
        val detail = openVoteFromBox("Where shall the team outing go?")
        driver.waitFor("its items") { driver.findText("Harbour") }
        driver.waitFor("its option") { driver.findText(post.getString(R.string.multiple_choice)) }
        var museum: View = driver.findText("Museum")!!
        while (museum !is VoteDetailItemView) museum = museum.parent as View
        assertEquals(View.VISIBLE, museum.binding.voteDetailItemImageView.visibility)
        // the picture went to the file host, which shows its thumbnail
        val file = detail.viewModel.voteDetail.value!!.voteItemInfoList.first().voteFileInfo!!.fileInfoForVoteResponse!!
        assertEquals("museum.png", file.fileName)
        assertTrue(file.thumbnailUrl!!.contains("/thumb/"))
    }
}

class VoteAnonymousTest : PlannerPath() {
    @Test
    fun anAnonymousVoteKeepsItsEndDateAndHidesItsVoters() {
        val post = writeVoteInDesignChat()
        post.findViewById<EditText>(R.id.editTitle).setText("Secret ballot on the new logo")
        val items = post.findViewById<ViewGroup>(R.id.voteItemLayout)
        (items.getChildAt(0) as VoteTextItemView).binding.voteTextItem.setText("Circle")
        (items.getChildAt(1) as VoteTextItemView).binding.voteTextItem.setText("Square")
        post.findViewById<CompoundButton>(R.id.optionAnonymous).isChecked = true
        // the end a year on: the year wheel of the picker turned one step, then confirmed
        val finish = post.findViewById<TextView>(R.id.editFinishDate)
        finish.performClick()
        val sheet = driver.waitFor("the date picker") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.yearPicker) != null } }
        val year = sheet.findViewById<android.widget.NumberPicker>(R.id.yearPicker)
        val next = year.value + 1
        year.value = next
        shadowOf(year).onValueChangeListener.onValueChange(year, next - 1, next)
        sheet.findViewById<View>(R.id.dateTimeConfirm).performClick()
        driver.pump()
        val end = finish.text.toString()
        assertTrue(end, end.startsWith("$next."))
        post.findViewById<View>(R.id.registerBtn).performClick()
        driver.returnResult(post)
        // the server keeps the end (in seconds) and the option, once the room's message has carried the vote there
        val kept = driver.waitFor("the vote sent") { votesToTakePartIn("logo").takeIf { it.length() == 1 } }.getJSONObject(0)
        val shown = java.text.SimpleDateFormat("yyyy.MM.dd a hh:mm", java.util.Locale.getDefault())
        assertEquals(end, shown.format(java.util.Date(kept.getLong("endTime") * 1000)))
        val options = kept.getJSONArray("voteOptionInfoList")
        assertEquals("YES", (0 until options.length()).map { options.getJSONObject(it) }.first { it.getString("optionName") == "ANONYMOUS" }.getString("answer"))
        // the vote screen shows both, and its voters can't be listed
        val detail = openVoteFromBox("Secret ballot on the new logo")
        driver.waitFor("its end") { detail.findViewById<TextView>(R.id.voteEndTime).takeIf { it.text.toString() == end } }
        assertTrue(detail.findViewById<TextView>(R.id.optionType).text.contains(detail.getString(R.string.anonymous_vote)))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.participationUserArrow).visibility)
        assertEquals(false, detail.findViewById<View>(R.id.participationUserLayout).isClickable)
    }
}

/** Sends an edit (PUT) to the stand-in server's edge host as the account (serverCall sends GET and POST only). */
fun plannerPut(account: String, password: String, path: String, body: String) {
    val auth = java.net.URL("http://127.0.0.1:18080/auth/oauth2/token").openConnection() as java.net.HttpURLConnection
    auth.requestMethod = "POST"
    auth.doOutput = true
    auth.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    auth.outputStream.use { it.write("grant_type=password&username=$account&password=$password".toByteArray()) }
    val token = JSONObject(auth.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }).getString("access_token")
    val c = java.net.URL("http://127.0.0.1:18080/$path").openConnection() as java.net.HttpURLConnection
    c.requestMethod = "PUT"
    c.doOutput = true
    c.setRequestProperty("Authorization", "Bearer $token")
    c.setRequestProperty("Content-Type", "application/json")
    c.outputStream.use { it.write(body.toByteArray()) }
    assertEquals(200, c.responseCode)
}

class TodoEditEventTest : PushPath() {
    @Test
    fun anOpenToDoFollowsAColleaguesEdit() {
        // the event poll runs for a user who comes back to the app
        val main = aliceComesBack()
        driver.startServices()
        main.findViewById<View>(R.id.main_nav_task).performClick()
        driver.reach(TodoBoxActivity::class.java)
        driver.tapText("Order paper samples")
        driver.reach(TodoDetailActivity::class.java)
        driver.waitFor("the to-do's title") { driver.findText("Order paper samples") }
        // bob, its writer, renames it: the edit event reaches alice's app, which loads it again
        val box = JSONObject(serverCall("alice@example.com", "alice-pass", "edge/v3/todo/box?team=10&todoType=ALL&count=20"))
            .getJSONObject("result").getJSONArray("todoList")
        val seq = (0 until box.length()).map { box.getJSONObject(it) }.first { it.getString("title") == "Order paper samples" }.getLong("todoSeq")
        plannerPut("bob@example.com", "bob-pass", "edge/v3/todo/$seq", """{"title":"Order paper and card samples"}""")
        driver.waitFor("the new title") { driver.findText("Order paper and card samples") }
    }
}

class VoteEndEventTest : PushPath() {
    @Test
    fun anOpenVoteFollowsItsEndByItsMaker() {
        // the event poll runs for a user who comes back to the app
        val main = aliceComesBack()
        driver.startServices()
        main.findViewById<View>(R.id.main_nav_vote).performClick()
        val box = driver.reach(VoteBoxActivity::class.java)
        driver.voteTab(box, 1)
        driver.tapText("Where shall we have the team lunch?")
        val detail = driver.reach(VoteDetailActivity::class.java)
        driver.waitFor("its items") { driver.findText("Pizzeria") }
        // bob, its maker, ends it: the end event reaches alice's app, whose open vote loads it again
        val seq = detail.viewModel.voteDetail.value!!.voteSeq
        plannerPut("bob@example.com", "bob-pass", "edge/v3/vote/end", """{"voteSeq":$seq}""")
        driver.waitFor("the ended vote") { driver.findText(detail.getString(R.string.ended_vote_summary, "Where shall we have the team lunch?")) }
    }
}
