/*
 * Closed set of repeat-setting payloads: a single ScheduleRepeat, a list of formatted or plain
 * text options, or a time zone with start, optional end and step times in milliseconds.
 */
package unnamed

import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import java.util.TimeZone

sealed class RepeatOption {

    class SingleRepeat(val scheduleRepeat: ScheduleRepeat) : RepeatOption()

    class RepeatTypes(val repeatTypeList: List<TextSpec.FormattedTextSpec>) : RepeatOption()

    class RepeatOptions(val options: List<TextSpec>) : RepeatOption()

    class TimeZoneOption(
        val startMillis: Long,
        val endMillis: Long?,
        val stepMillis: Long,
        val timeZone: TimeZone
    ) : RepeatOption()
}
