/*
 * Keeps a single ScheduleRepository reference, exposed as a read-only property.
 */
package unnamed

class ScheduleRepositoryHolder(val scheduleRepository: ScheduleRepository)
