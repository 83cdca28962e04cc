/*
 * Runs the schedule calendar around a ScheduleMainAndroidViewModel set before onCreate. onCreate
 * binds the calendar, list and buttons and sends every action LiveData to one
 * ScheduleActionHandler. It then marks today as the selected date and loads this month. Day states
 * are copied into dayAdapter and the calendar is redrawn. Schedules are kept in shownSchedules
 * beside the adapter rows, so a tapped position maps back to its entry. Screens opened for a
 * result trigger viewModel.refresh when they answer RESULT_OK.
 */
package com.peltavex.teamup.ui.schedule.calendar

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.kizitonwose.calendarview.CalendarView
import com.peltavex.teamup.databinding.ActivityScheduleMainBinding
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity
import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity
import com.peltavex.teamup.ui.schedule.search.ScheduleSearchActivity
import unnamed.CalendarDayAdapter
import unnamed.ScheduleDateOwnerAction
import unnamed.ScheduleMainClickListener
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import unnamed.CalendarAction
import unnamed.CalendarMonthOffset
import unnamed.DatePickClickListener
import unnamed.DateTimePickerDialog
import unnamed.ScheduleActionHandler
import unnamed.ScheduleActivityBase
import unnamed.ScheduleAdapter
import unnamed.ScheduleDateSelectListener
import unnamed.ScheduleEntity
import unnamed.ScheduleItem
import unnamed.ScheduleMonthClickListener
import unnamed.TextSpec
import unnamed.TodoScheduleType
import unnamed.ToolbarTitleSetter
import unnamed.YearMonthSelectionHandler

/**
 * The team's schedule calendar: a month calendar (a dot under each day with schedules or to-dos,
 * holidays in red), the picked day's schedules and holidays under it, a button back to today, one
 * to write a schedule on the picked day, and a search. Started from the main screen's menu.
 */
class ScheduleMainActivity : ScheduleActivityBase() {

    /** Filled by the activity component (ScheduleMainActivityInjector) before onCreate. */
    lateinit var viewModel: ScheduleMainAndroidViewModel
    lateinit var binding: ActivityScheduleMainBinding
    private val adapter = ScheduleAdapter { position -> openSchedule(position) }
    private val dayAdapter = CalendarDayAdapter(ScheduleDateOwnerAction(this))
    /**
     * Kept in the same order as adapter.items, so openSchedule can map a row position back to its
     * entry.
     */
    private var shownSchedules: List<ScheduleEntity> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.selectedDateText.setOnClickListener(DatePickClickListener(this))
        binding.todayButton.setOnClickListener(ScheduleMonthClickListener(this))
        binding.floatingActionButton.setOnClickListener(ScheduleMainClickListener(this))
        // The day layout is set before the binder that fills it.
        binding.calendarView.dayViewResource = R.layout.item_calendar_day
        binding.calendarView.dayBinder = dayAdapter
        val monthHandler = YearMonthSelectionHandler(this)
        // Each month the calendar scrolls to goes to YearMonthSelectionHandler.
        binding.calendarView.monthScrollListener = CalendarView.MonthScrollListener { monthHandler.invoke(it) }

        val titleSetter = ToolbarTitleSetter(this)
        viewModel.title.observe(this) { titleSetter.invoke(it) }
        val actionHandler = ScheduleActionHandler(this)
        // The calendar, date range and action LiveData share one handler.
        viewModel.calendarEvent.observe(this) { actionHandler.invoke(it) }
        viewModel.dateRangeEvent.observe(this) { actionHandler.invoke(it) }
        viewModel.actionLiveData.observe(this) { actionHandler.invoke(it) }
        viewModel.yearMonthLiveData.observe(this) { scrollTo(it) }
        viewModel.schedules.observe(this) { showSchedules(it) }
        viewModel.dayStates.observe(this) {
            // Clearing before putAll drops days no longer in the map, so a day that lost its
            // schedules loses its dot on redraw.
            dayAdapter.dayStates.clear()
            dayAdapter.dayStates.putAll(it)
            binding.calendarView.notifyCalendarChanged()
        }

        // The date text gets today before the first month loads.
        viewModel.actionLiveData.value = CalendarAction.DateSelected(viewModel.today)
        viewModel.loadMonth(viewModel.today, CalendarMonthOffset.THIS_MONTH)
    }

    /** Back from a schedule written, changed or deleted: the month and the day show it. */
    @Deprecated("the schedule screens answer through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK refreshes, whatever the request code: 1 for a new schedule, 2 for a
        // detail.
        if (resultCode == RESULT_OK) viewModel.refresh()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_schedule_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_schedule_search) {
            // The search opens for the same team.
            startActivity(ScheduleSearchActivity.createIntent(this, viewModel.teamIndex))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** A date to pick (opens the picker) or a date picked (shows it). */
    fun handleAction(action: CalendarAction) {
        // Only the three cases below act; any other CalendarAction is ignored. A picked date shows
        // as year.month.day with the weekday abbreviated in the device's locale.
        when (action) {
            is CalendarAction.CalendarPickRequest -> {
                val picker = DateTimePickerDialog.buildInstance(
                    action.startMillis, action.endMillis, action.timeMillis, action.limit, action.zone, pickMode = action.pickMode
                )
                // The date the user picks goes to ScheduleDateSelectListener.
                picker.setListener(ScheduleDateSelectListener(this))
                picker.show(supportFragmentManager, null)
            }
            // the write button: a new schedule on the picked day
            is CalendarAction.SelectedDateRange ->
                startActivityForResult(PostScheduleActivity.createIntent(this, viewModel.teamIndex, action.selectedDate), 1)
            is CalendarAction.DateSelected ->
                binding.selectedDateText.text = action.localDate.format(DateTimeFormatter.ofPattern("yyyy.MM.dd (E)"))
            else -> {}
        }
    }

    private fun scrollTo(month: YearMonth) {
        // A negative position leaves the calendar where it is.
        val position = CalendarView.a(binding.calendarView).positionOf(month)
        if (position >= 0) binding.calendarView.scrollToPosition(position)
    }

    private fun showSchedules(entries: List<ScheduleEntity>) {
        shownSchedules = entries
        // Each row is built against the currently selected day, which decides how a multi-day
        // schedule is marked.
        adapter.items = entries.map { toItem(it, viewModel.selectedDate) }
        adapter.notifyDataSetChanged()
    }

    /** A schedule as its row shows it: all day, over several days (its start or end day marked), or at a time of the day. */
    private fun toItem(entry: ScheduleEntity, day: LocalDate): ScheduleItem {
        val title = TextSpec.LiteralTextSpec(entry.title)
        // The pattern a hh:mm gives the AM or PM marker, then a 12-hour time: 14:05 becomes PM
        // 02:05 in an English locale.
        val time = DateTimeFormatter.ofPattern("a hh:mm")
        return when (entry.periodType) {
            TodoScheduleType.ALLDAY ->
                ScheduleItem(entry.periodType, title, entry.place, R.color.appPrimaryColor, android.R.color.white)
            TodoScheduleType.CONTINUE -> {
                val starts = entry.startDateTime.toLocalDate() == day
                val ends = entry.endDateTime.toLocalDate() == day
                // For a schedule from Monday 09:00 to Wednesday 18:00: on Monday the time is AM
                // 09:00 and the flag false, on Wednesday PM 06:00 and true, on Tuesday both null.
                // When start and end fall on the same day, the start wins.
                val date = when {
                    starts -> entry.startDateTime.format(time)
                    ends -> entry.endDateTime.format(time)
                    else -> null
                }
                ScheduleItem(entry.periodType, title, entry.place, R.color.appPrimaryColor, android.R.color.white,
                    date, if (date == null) null else !starts)
            }
            TodoScheduleType.TODAY ->
                ScheduleItem(entry.periodType, title, entry.place, R.color.appPrimaryColor, android.R.color.black,
                    entry.startDateTime.format(time))
        }
    }

    private fun openSchedule(position: Int) {
        // A position outside the shown list is ignored.
        val entry = shownSchedules.getOrNull(position) ?: return
        // The start is read in the device's time zone and passed as epoch milliseconds.
        val time = entry.startDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        startActivityForResult(ScheduleDetailActivity.createIntent(this, entry.scheduleSeq, time), 2)
    }
}
