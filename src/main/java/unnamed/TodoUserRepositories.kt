package unnamed

class TodoUserRepositories(
    val todoRepository: TodoRepository,
    val userRepository: TeamUserRepository,
) {
    /**
     * Record of one way's count over the window from startTime to endTime.
     */
    class TodoWayRecord(
        val startTime: Long,
        val endTime: Long,
        val count: Int,
        val way: NoteWay)
}
