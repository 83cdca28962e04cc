/*
 * Holds a ScheduleRepository and exposes it as a public read-only property.
 */
package unnamed

class ScheduleUseCaseHolder(val scheduleRepository: ScheduleRepository)
