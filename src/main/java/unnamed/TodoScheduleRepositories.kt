package unnamed

class TodoScheduleRepositories(
        val todoRepository : TodoRepository,
        val scheduleRepository: ScheduleRepository
)
