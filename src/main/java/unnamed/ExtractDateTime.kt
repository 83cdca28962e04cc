package unnamed

import java.time.LocalDateTime

/**
 * Maps a schedule to its start date-time.
 */
object ExtractDateTime : Function1<ScheduleEntity, LocalDateTime> {
    override fun invoke(schedule: ScheduleEntity): LocalDateTime = schedule.startDateTime
}
