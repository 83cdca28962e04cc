/*
 * Events a schedule screen handles: showing or dismissing a detail, reset, refresh, delete menu
 * items, a time range, and user selection within a group.
 */
package unnamed

import com.peltavex.teamup.domain.schedule.ScheduleDetail

sealed class ScheduleEvent {
    class ShowDetail(val scheduleDetail: ScheduleDetail) : ScheduleEvent()
    object Dismiss : ScheduleEvent()
    object Reset : ScheduleEvent()
    class DeleteMenuItems(val deleteMenu: List<TextSpec>) : ScheduleEvent()
    class ScheduleRange(val rangeStart: Long, val rangeEnd: Long) : ScheduleEvent()
    class SelectUsers(val groupId: Long, val userIndices: List<Long>) : ScheduleEvent()
    object Refresh : ScheduleEvent()
}
