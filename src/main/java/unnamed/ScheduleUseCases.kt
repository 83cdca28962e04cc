/*
 * Holds a ScheduleRepository for schedule use cases; declares no members.
 */
package unnamed

class ScheduleUseCases constructor(
        val scheduleRepository: ScheduleRepository)
