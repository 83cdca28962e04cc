/*
 * Models schedule events as a sealed hierarchy, so a when over them can cover every kind without
 * an else branch. Each kind carries the team and schedule indexes from the base class and adds
 * only the fields its event type brings.
 */
package unnamed

/**
 * A schedule event of the event host (EventInfo.schedule), by its type: schedule.informread,
 * schedule.informremove, schedule.schedule, schedule.remove, schedule.edit and schedule.remind.
 */
sealed class ScheduleEventModel(val teamIndex: Long, val scheduleIndex: Long) {
    class InformRead(teamIndex: Long, scheduleIndex: Long) : ScheduleEventModel(teamIndex, scheduleIndex)
    class InformRemoved(teamIndex: Long, scheduleIndex: Long, val title: String?) : ScheduleEventModel(teamIndex, scheduleIndex)
    class Scheduled(teamIndex: Long, scheduleIndex: Long, val startTime: Long, val title: String?) : ScheduleEventModel(teamIndex, scheduleIndex)
    class Removed(teamIndex: Long, scheduleIndex: Long, val startTime: Long, val title: String?) : ScheduleEventModel(teamIndex, scheduleIndex)
    /**
     * changes and title are both nullable, so a consumer has to handle an edit event that carries
     * neither.
     */
    class Edited(teamIndex: Long, scheduleIndex: Long, val startTime: Long, val changes: List<String>?, val title: String?) : ScheduleEventModel(teamIndex, scheduleIndex)
    /**
     * Of all the kinds, only this one carries an answer flag and a remind time next to the start
     * time.
     */
    class Reminded(teamIndex: Long, scheduleIndex: Long, val answer: Boolean, val startTime: Long, val remindTime: Long) : ScheduleEventModel(teamIndex, scheduleIndex)
}
