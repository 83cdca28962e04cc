package unnamed

class TodoUserRepositories(
    val todoRepository: TodoRepository,
    val userRepository: TeamUserRepository,
) {
    /**
     * One page request of a todo's change log: count logs of todo todoSeq in team teamIndex, from way.
     */
    class TodoWayRecord(
        val teamIndex: Long,
        val todoSeq: Long,
        val count: Int,
        val way: NoteWay)
}
