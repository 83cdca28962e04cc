package unnamed

class TodoUserRepositories2(
    val todoRepository: TodoRepository,
    val userRepository: TeamUserRepository
)
