/*
 * Holds the repeat being edited and turns user actions into RepeatOption events for the activity.
 * start seeds the schedule's start and the current repeat. The open methods emit the menu or
 * picker to show, while selectRepeatOption and setEndDate rebuild scheduleRepeat with copy and
 * post it to repeatLiveData, which repeatText labels through RepeatLabelMapper. The day of the
 * month, the week of the month and the weekday are all taken from startDateTime, so start has to
 * run before the other calls.
 */
package com.peltavex.teamup.ui.schedule.repeat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TimeZone
import unnamed.RepeatLabelMapper
import unnamed.RepeatOption
import unnamed.RepeatPeriodFormatter
import unnamed.ScheduleRepeatLabel
import unnamed.ScheduleRepeatSelectType
import unnamed.SingleEventLiveData
import unnamed.TextSpec

/**
 * The repeat of a schedule that starts at startDateTime: its kind (ScheduleRepeatSelectListener),
 * for a monthly or yearly repeat the day of the month or the week and weekday, and its last day.
 */
class ScheduleRepeatEditAndroidViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    var startDateTime: LocalDateTime = LocalDateTime.now()
    var scheduleRepeat: ScheduleRepeat = ScheduleRepeat.None
    /**
     * All ScheduleRepeatSelectType constants in enum order; openRepeatTypes lists their labels in
     * this same order.
     */
    val repeatTypes: List<ScheduleRepeatSelectType> = ScheduleRepeatSelectType.values().toList()

    /**
     * plusYears clamps an impossible day, so a start on 29 February gives 28 February of the next
     * year.
     */
    val repeatEndInAYear: LocalDate get() = startDateTime.toLocalDate().plusYears(1)
    val repeatEndIn5Year: LocalDate get() = startDateTime.toLocalDate().plusYears(5)

    val repeatLiveData = MutableLiveData<ScheduleRepeat>(ScheduleRepeat.None)
    val repeatText: LiveData<TextSpec> = Transformations.map(repeatLiveData) { RepeatLabelMapper.toLabel(it) }
    val repeatEvents: MutableLiveData<RepeatOption> = SingleEventLiveData()

    fun start(startDateTime: LocalDateTime, repeat: ScheduleRepeat) {
        this.startDateTime = startDateTime
        scheduleRepeat = repeat
        repeatLiveData.value = repeat
    }

    /** The week of the month a day falls in, counted from 1. */
    fun weekOfMonth(dayOfMonth: Int): Int = (dayOfMonth - 1) / 7 + 1

    /**
     * dayOfWeek.value runs from 1 (Monday) to 7 (Sunday), and % 7 turns Sunday into 0. So this
     * indexes WeekDay with Sunday at 0 and Saturday at 6.
     */
    private val weekDay: ScheduleRepeat.WeekDay
        get() = ScheduleRepeat.WeekDay.values()[startDateTime.dayOfWeek.value % 7]

    fun openRepeatTypes() {
        repeatEvents.value = RepeatOption.RepeatTypes(repeatTypes.map { TextSpec.FormattedTextSpec(it.label) })
    }

    /** For a monthly or yearly repeat: by the day of the month (0) or by the week and weekday (1). */
    fun openRepeatOptions() {
        // A repeat without an end date, such as None, emits no menu. The Month labels reuse the
        // end date.
        val end = scheduleRepeat.endDate ?: return
        // For example, a start on the 15th gives week (15 - 1) / 7 + 1 = 3, combined with the
        // start's weekday.
        val byWeek = ScheduleRepeat.RepeatPeriod.Week(weekOfMonth(startDateTime.dayOfMonth), weekDay)
        // Position 0 is the by-day label and position 1 the by-week label, matching
        // selectRepeatOption. Any repeat other than Month or Year returns without an event.
        repeatEvents.value = RepeatOption.RepeatOptions(
            when (scheduleRepeat) {
                is ScheduleRepeat.Month -> listOf(
                    RepeatLabelMapper.toLabel(ScheduleRepeat.Month(end, ScheduleRepeat.RepeatPeriod.Day(startDateTime.dayOfMonth))),
                    TextSpec.LazyTextSpec { ScheduleRepeatLabel(1, ScheduleRepeat.Month(end, byWeek)).invoke(it) as CharSequence }
                )
                is ScheduleRepeat.Year -> listOf(
                    TextSpec.LazyTextSpec { RepeatPeriodFormatter(0, this).invoke(it) as CharSequence },
                    TextSpec.LazyTextSpec { RepeatPeriodFormatter(1, this).invoke(it) as CharSequence }
                )
                else -> return
            }
        )
    }

    fun selectRepeatOption(index: Int) {
        // Only index 0 picks the day of the month; any other index picks the week and weekday.
        val period = if (index == 0) ScheduleRepeat.RepeatPeriod.Day(startDateTime.dayOfMonth)
        else ScheduleRepeat.RepeatPeriod.Week(weekOfMonth(startDateTime.dayOfMonth), weekDay)
        // Only Month and Year carry a period. Other repeats are kept unchanged but are still
        // posted again.
        scheduleRepeat = when (val repeat = scheduleRepeat) {
            is ScheduleRepeat.Month -> repeat.copy(period = period)
            is ScheduleRepeat.Year -> repeat.copy(period = period)
            else -> repeat
        }
        repeatLiveData.value = scheduleRepeat
    }

    /** Opens the picker of the last day of the repeat. */
    fun openEndDate() {
        // Without an end date there is no last day to pick, so no picker opens.
        val end = scheduleRepeat.endDate ?: return
        val zone = ZoneId.systemDefault()
        // The picker gets the start instant, null, and the current last day at local midnight, all
        // in the device zone.
        repeatEvents.value = RepeatOption.TimeZoneOption(
            startDateTime.atZone(zone).toInstant().toEpochMilli(),
            null,
            end.atStartOfDay(zone).toInstant().toEpochMilli(),
            TimeZone.getDefault()
        )
    }

    /** A picked last day, in epoch milliseconds. */
    fun setEndDate(time: Long) {
        // The picked instant is read as a day in the device zone, so its time of day is dropped.
        val day = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate()
        // Each repeat kind changes only its endDate through copy; any other repeat is kept as is.
        scheduleRepeat = when (val repeat = scheduleRepeat) {
            is ScheduleRepeat.Day -> repeat.copy(endDate = day)
            is ScheduleRepeat.Week -> repeat.copy(endDate = day)
            is ScheduleRepeat.Month -> repeat.copy(endDate = day)
            is ScheduleRepeat.Year -> repeat.copy(endDate = day)
            else -> repeat
        }
        repeatLiveData.value = scheduleRepeat
    }
}
