package unnamed

class RepositoryBundle(val todoRepository: TodoRepository, val scheduleRepository: ScheduleRepository)
