/*
 * Holds a ScheduleRepository as a public read-only property.
 */
package unnamed

class ScheduleRepositoryHolder3(val repository: ScheduleRepository)
