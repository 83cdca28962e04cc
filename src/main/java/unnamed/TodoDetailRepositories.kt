package unnamed

class TodoDetailRepositories(
    val todoRepository: TodoRepository,
    val userRepository: TeamUserRepository
)
