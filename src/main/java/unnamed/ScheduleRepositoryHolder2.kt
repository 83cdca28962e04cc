/*
 * Holds a ScheduleRepository as a public read-only property.
 */
package unnamed

class ScheduleRepositoryHolder2(
    val scheduleRepository: ScheduleRepository
)
