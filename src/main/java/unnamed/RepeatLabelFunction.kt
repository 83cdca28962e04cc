/*
 * Builds the localized repeat label from a Context, choosing the layout by kind: 0 is weekly, 1 is
 * monthly by week, 2 is yearly by day and 3 is yearly by week. RepeatLabelMapper picks kind to
 * match the repeat's type and period. Each branch casts repeat and its period to one specific
 * shape, so a mismatched kind throws ClassCastException. Weekday names come from weekdayResId, and
 * week ordinals come from DateFormatter.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import com.peltavex.teamup.rnc.R
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

class RepeatLabelFunction(private val kind: Int, private val repeat: ScheduleRepeat?) : Function1<Context, String> {

    override fun invoke(context: Context): String =
        when (kind) {
            0 -> {
                // Week
                val week = repeat as ScheduleRepeat.Week
                // The resource id is resolved through context, so the weekday follows the current
                // locale.
                val day = weekdayResId(week.dayOfWeek)
                val dayLabel = context.getString(day)
                val pattern = context.getString(R.string.schedule_detail_repeat_week)
                // Example: a Week repeat on Monday passes the monday label as the only format
                // argument.
                String.format(pattern, dayLabel)
            }
            1 -> {
                // Month (weekly)
                val pattern = context.getString(R.string.schedule_detail_repeat_month_week)
                var week = repeat as ScheduleRepeat.Month
                val period = week.period
                // This local repeat shadows the constructor property; from here on it is the Week
                // period, not the Month.
                val repeat = period as ScheduleRepeat.RepeatPeriod.Week
                val ordinalText = DateFormatter.formatOrdinal(repeat.weekOfMonth)
                val day = weekdayResId(repeat.dayOfWeek)
                val dayLabel = context.getString(day)
                // The arguments go in the order ordinal, then weekday, so the pattern must expect
                // them that way.
                String.format(pattern, ordinalText, dayLabel)
            }
            2 -> {
                // Year (daily)
                var week = repeat as ScheduleRepeat.Year
                val day = week.period as ScheduleRepeat.RepeatPeriod.Day
                // Month.of accepts 1 to 12 and throws DateTimeException otherwise; for example, 3
                // gives MARCH, shown by its short standalone name in the default locale.
                val monthLabel = Month.of(week.month)
                    .getDisplayName(TextStyle.SHORT_STANDALONE, Locale.getDefault())
                val dayNumber = day.dayOfMonth
                // Unlike the other branches, getString formats the month label and day number
                // straight into the resource.
                context.getString(R.string.schedule_detail_repeat_year_month_day, monthLabel, dayNumber)
            }
            3 -> {
                // Year (weekly)
                val pattern = context.getString(R.string.schedule_detail_repeat_year_month_week)
                var week = repeat as ScheduleRepeat.Year
                // Shadows repeat again, now meaning the Week period of the Year repeat.
                val repeat = week.period as ScheduleRepeat.RepeatPeriod.Week
                val monthLabel = Month.of(week.month)
                    .getDisplayName(TextStyle.SHORT_STANDALONE, Locale.getDefault())
                val ordinalText = DateFormatter.formatOrdinal(repeat.weekOfMonth)
                val day = weekdayResId(repeat.dayOfWeek)
                val dayLabel = context.getString(day)
                // The argument order is month, ordinal, weekday.
                String.format(pattern, monthLabel, ordinalText, dayLabel)
            }

            else -> throw NullPointerException()
        }
}

// String resource of the weekday, counted from Sunday
private fun weekdayResId(dayOfWeek: ScheduleRepeat.WeekDay): Int =
    when (dayOfWeek.ordinal) {
        // Relies on the declaration order of WeekDay, so reordering that enum shifts every label.
        0 -> R.string.sunday
        1 -> R.string.monday
        2 -> R.string.tuesday
        3 -> R.string.wednesday
        4 -> R.string.thursday
        5 -> R.string.friday
        6 -> R.string.saturday
        else -> throw NoWhenBranchMatchedException()
    }
