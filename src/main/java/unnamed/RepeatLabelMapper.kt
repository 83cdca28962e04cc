/*
 * Maps a schedule repeat to a TextSpec. Fixed cases become a FormattedTextSpec holding a string
 * resource and an optional day argument. Cases that need weekday or month names become a
 * LazyTextSpec wrapping RepeatLabelFunction, which is resolved later against a Context.
 */
package unnamed

import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import com.peltavex.teamup.rnc.R

object RepeatLabelMapper {

    fun toLabel(repeat: ScheduleRepeat?): TextSpec = when {
        // Null and None share the no-repeat label.
        repeat == null || repeat == ScheduleRepeat.None -> TextSpec.FormattedTextSpec(R.string.schedule_detail_repeat_none)
        repeat is ScheduleRepeat.Day -> TextSpec.FormattedTextSpec(R.string.schedule_detail_repeat_day)
        // These kind numbers must match the branches in RepeatLabelFunction.
        repeat is ScheduleRepeat.Week -> TextSpec.LazyTextSpec(RepeatLabelFunction(0,repeat))
        repeat is ScheduleRepeat.Month -> {
            // Example: a Month repeat with a Day period of 15 yields the month-day resource with
            // 15 as its argument.
            when (val period = repeat.period) {
                is ScheduleRepeat.RepeatPeriod.Day ->
                    TextSpec.FormattedTextSpec(R.string.schedule_detail_repeat_month_day, period.dayOfMonth)

                is ScheduleRepeat.RepeatPeriod.Week ->
                    TextSpec.LazyTextSpec(RepeatLabelFunction(1,repeat))
            }
        }

        repeat is ScheduleRepeat.Year -> {
            when (repeat.period) {
                is ScheduleRepeat.RepeatPeriod.Day ->
                    TextSpec.LazyTextSpec(RepeatLabelFunction(2,repeat))

                is ScheduleRepeat.RepeatPeriod.Week ->
                    TextSpec.LazyTextSpec(RepeatLabelFunction(3,repeat))
            }
        }

        else -> throw NoWhenBranchMatchedException()
    }
}
