package com.peltavex.teamup.ui.schedule.calendar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import com.peltavex.teamup.rnc.R
import unnamed.CalendarAction
import unnamed.CalendarMonthOffset
import unnamed.DayViewData
import unnamed.ScheduleEntity
import unnamed.ScheduleRepository
import unnamed.SingleEventLiveData
import unnamed.TextSpec

/**
 * The schedule calendar: the month shown, the day picked, and that day's schedules and holidays
 * (schedules first). Dates can be picked from a year before today to a year after it.
 */
class ScheduleMainAndroidViewModel(
    application: Application,
    private val scheduleRepository: ScheduleRepository,
    @JvmField val teamIndex: Long
) : AndroidViewModel(application) {

    @JvmField val today: LocalDate = LocalDate.now()
    @JvmField val minDate: LocalDate = today.minusYears(1).withDayOfMonth(1)
    @JvmField val maxDate: LocalDate = YearMonth.from(today).plusYears(1).atEndOfMonth()
    @JvmField var selectedDate: LocalDate = today
    @JvmField var yearMonth: YearMonth = YearMonth.from(today)
    @JvmField val yearMonthLiveData = MutableLiveData(yearMonth)
    /** The toolbar's title: the month shown. */
    @JvmField val title = MutableLiveData<TextSpec>()
    @JvmField val calendarEvent = SingleEventLiveData<CalendarAction>()
    @JvmField val dateRangeEvent = SingleEventLiveData<CalendarAction>()
    /** The range last picked: its start as a timestamp, its last day. */
    @JvmField var rangeStart: Long = 0L
    @JvmField var rangeEnd: LocalDate = today
    @JvmField val actionLiveData = MutableLiveData<CalendarAction>()
    /** How each day of the shown month looks: a dot under a day with schedules or to-dos, holidays in red, today and the picked day in bold. */
    @JvmField val dayStates = MutableLiveData<Map<LocalDate, DayViewData>>(emptyMap())
    /** The picked day's schedules, then its holidays. */
    @JvmField val schedules = MutableLiveData<List<ScheduleEntity>>(emptyList())
    @JvmField val disposables = CompositeDisposable()

    /** Picks a day and shows its month; the offset tells in which month of the calendar it was picked. */
    fun loadMonth(date: LocalDate, offset: CalendarMonthOffset) {
        selectedDate = date
        rangeStart = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        rangeEnd = date
        yearMonth = YearMonth.from(date)
        yearMonthLiveData.value = yearMonth
        refresh()
    }

    /** A day tapped on the calendar, in the shown month or the one before or after it. */
    fun onDateClick(date: LocalDate, owner: CalendarMonthOffset) {
        actionLiveData.value = CalendarAction.DateSelected(date)
        loadMonth(date, owner)
    }

    /** Reloads the title, the days of the shown month, and the picked day's schedules and holidays. */
    fun refresh() {
        title.value = MonthToLoadStateMapper.apply(yearMonth)
        val first = yearMonth.atDay(1).minusDays(7)
        val last = yearMonth.atEndOfMonth().plusDays(14)
        val picked = selectedDate
        disposables.add(
            Single.zip(
                scheduleRepository.getScheduleDatesInRange(teamIndex, first, last),
                scheduleRepository.getRepeatDates(first, last)
            ) { busy, holidays ->
                generateSequence(first) { it.plusDays(1) }.takeWhile { !it.isAfter(last) }.associateWith { day ->
                    DayViewData(
                        day in busy, if (day in holidays) R.color.schedule_holiday else android.R.color.black,
                        day == today || day == picked, null, null
                    )
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dayStates.value = it }, LoadErrorLogger)
        )
        val day = selectedDate
        disposables.add(
            Single.zip(
                scheduleRepository.getScheduleDaysInRange(teamIndex, day, day),
                scheduleRepository.getScheduleDays(day, day)
            ) { scheduleDays, holidays -> Pair<List<Pair<Any?, List<Any>>>, List<Pair<Any?, List<Any>>>>(scheduleDays, holidays) }
                .map(ScheduleHolidayListMerger)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items -> schedules.value = items.filterIsInstance<ScheduleEntity>() }, LoadErrorLogger)
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
