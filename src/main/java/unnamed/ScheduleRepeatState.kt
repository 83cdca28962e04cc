/*
 * Sealed hierarchy of schedule states, so a when over ScheduleRepeatState can cover every case
 * without an else branch. The variants carry a toggle flag, a list of edit menu ints, a repeat
 * range, a selected group, timing with or without a day offset, or a schedule id to delete.
 */
package unnamed

import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import java.time.LocalDateTime
import java.util.TimeZone

sealed class ScheduleRepeatState {
    /**
     * Carries no data and is a single shared instance.
     */
    object Nothing: ScheduleRepeatState()
    class Toggle(val enabled: Boolean) : ScheduleRepeatState()
    class EditMenu(val editMenu: List<Int>) : ScheduleRepeatState()
    class RepeatRange(
        val startDateTime: LocalDateTime,
        val endDateTime: LocalDateTime,
        val scheduleRepeat: ScheduleRepeat
    ) : ScheduleRepeatState()
    class GroupSelection(val groupId: Long, val groupName: String, val memberCount: Int) : ScheduleRepeatState()

    class TimedSchedule(
        val isAllDay: Boolean,
        val startTime: Long,
        val endTime: Long?,
        val duration: Long,
        val timeZone: TimeZone
    ) : ScheduleRepeatState()

    class TimedScheduleWithOffset(
        val isAllDay: Boolean,
        val startTime: Long,
        val endTime: Long?,
        val duration: Long,
        val dayOffset: Int,
        val timeZone: TimeZone
    ): ScheduleRepeatState()
    class ScheduleDelete(val scheduleId: Long): ScheduleRepeatState()

}
