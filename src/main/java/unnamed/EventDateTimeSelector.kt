/*
 * Gives the sort key for a schedule entry on one day: its start time if it starts that day, its
 * end time if it ends that day, and LocalDateTime.MIN otherwise.
 */
package unnamed

import java.time.LocalDate
import java.time.LocalDateTime

internal class EventDateTimeSelector(
    val date: LocalDate
) : Function1<ScheduleEntity, Comparable<*>> {
    override fun invoke(entity: ScheduleEntity): Comparable<*> {
        return when {
            // An entry that neither starts nor ends on the day, such as one spanning it, gets MIN,
            // which compares below every other LocalDateTime.
            entity.startDateTime.toLocalDate() != date && entity.endDateTime.toLocalDate() != date ->
                LocalDateTime.MIN
            entity.startDateTime.toLocalDate() == date -> entity.startDateTime
            else -> entity.endDateTime
        }
    }
}
