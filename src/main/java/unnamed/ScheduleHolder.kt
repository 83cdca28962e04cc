/*
 * Holds the ScheduleRepository passed in, exposing it as a read-only property.
 */
package unnamed

class ScheduleHolder(scheduleRepository: ScheduleRepository) {
    val scheduleRepository: ScheduleRepository = scheduleRepository
}
