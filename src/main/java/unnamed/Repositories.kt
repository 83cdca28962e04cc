/*
 * Bundles three repositories into one object; DragTarget is a plain nested value carrier with no
 * behaviour.
 */
package unnamed

class Repositories(
    val todoRepository: TodoRepository,
    val scheduleRepository: ScheduleRepository,
    val userRepository: TeamUserRepository
) {
    class DragTarget(
        val id: Long,
        val way: NoteWay,
        val index: Int,
        val mode: TodoSource
    )
}
