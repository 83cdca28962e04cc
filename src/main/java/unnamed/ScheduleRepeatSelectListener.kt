/*
 * Turns the index picked in a bottom sheet menu into a ScheduleRepeat on the activity's view
 * model, then publishes it through repeatLiveData. It derives the weekday, the day of month and
 * the month from the schedule's start date-time.
 */
package unnamed

import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import com.peltavex.teamup.ui.schedule.repeat.ScheduleRepeatEditActivity

class ScheduleRepeatSelectListener : SelectMenuBottomSheet.OnItemSelectedListener {

    private val activity: ScheduleRepeatEditActivity

    constructor(activity: ScheduleRepeatEditActivity) {
        this.activity = activity
    }

    override fun onItemSelected(index: Int) {
        activity.requireViewModel().run {
            // index is looked up in repeatTypes, so it must lie within that list's range.
            scheduleRepeat = when(repeatTypes[index]) {
                ScheduleRepeatSelectType.NONE -> ScheduleRepeat.None
                ScheduleRepeatSelectType.DAY -> ScheduleRepeat.Day(repeatEndInAYear)
                ScheduleRepeatSelectType.WEEK -> ScheduleRepeat.Week(
                        repeatEndInAYear,
                        ScheduleRepeat.WeekDay.values()[(startDateTime.dayOfWeek.value) % 7]
                )
                ScheduleRepeatSelectType.MONTH -> ScheduleRepeat.Month(
                        repeatEndInAYear,
                        ScheduleRepeat.RepeatPeriod.Day(startDateTime.dayOfMonth)
                    )
                // Yearly repeats end at repeatEndIn5Year, while the day, week and month types use
                // repeatEndInAYear.
                ScheduleRepeatSelectType.YEAR -> ScheduleRepeat.Year(
                        repeatEndIn5Year,
                        startDateTime.monthValue,
                        ScheduleRepeat.RepeatPeriod.Day(startDateTime.dayOfMonth)
                )
            }

            repeatLiveData.value = scheduleRepeat
        }
    }
}
