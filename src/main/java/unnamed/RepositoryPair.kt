package unnamed

class RepositoryPair(
    val todoRepository: TodoRepository,
    val scheduleRepository: ScheduleRepository,
)
