package com.peltavex.teamup.start

import android.app.Activity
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
import org.junit.Test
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
}

/** A text view of the dialog on top that shows this text, or null. */
fun AppDriver.findInDialog(text: String): TextView? =
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { findText(text, it) }

/** Once a screen opened for a result closes, hands its result to the screen that opened it, as Android does. */
fun AppDriver.returnResult(from: Activity) {
    waitFor("${from.javaClass.simpleName} to close") { from.takeIf { it.isFinishing } }
    val below = started.map { it.get() }.let { it.subList(0, it.indexOf(from)) }.last { !it.isFinishing }
    shadowOf(below).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    pump()
    followStarts()
}

/** Shows a day's month on the schedule calendar and taps the day, as a user does. */
fun AppDriver.tapDay(calendar: ScheduleMainActivity, day: LocalDate) {
    val view = calendar.findViewById<CalendarView>(R.id.calendarView)
    view.scrollToPosition(CalendarView.a(view).positionOf(YearMonth.from(day)))
    repeat(5) { pump(100) }
    var cell: View = waitFor("day ${day.dayOfMonth} on the calendar") { findText(day.dayOfMonth.toString(), view) }
    while (!cell.hasOnClickListeners()) cell = cell.parent as View
    cell.performClick()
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
        val picker = driver.reach(SelectUserActivity::class.java)
        driver.tapText("Design")
        driver.tapText("Bob Lee")
        // the confirm button under the list (the picked users' chips hold views of that id too)
        picker.findCachedViewById(R.id.user_list_select_bottom_btn)!!.performClick()
        driver.returnResult(picker)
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
        // a week on, the same day holds it too
        driver.tapDay(calendar, LocalDate.now().plusWeeks(1))
        driver.waitFor("the lunch a week on") { driver.findText("Team lunch") }
        driver.tapText("Team lunch")
        driver.reach(ScheduleDetailActivity::class.java)
        driver.waitFor("its attendee") { driver.current!!.findViewById<TextView>(R.id.usersEdit).text.toString().takeIf { "Bob Lee" in it } }
    }
}

class ScheduleRepeatChangeTest : PlannerPath() {
    @Test
    fun oneDayOfARepeatIsEditedAndTheFollowingOnesDeleted() {
        val calendar = openFromMenu(R.id.main_nav_schedule, ScheduleMainActivity::class.java)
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
