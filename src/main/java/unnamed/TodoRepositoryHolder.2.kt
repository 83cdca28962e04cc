package unnamed

class TodoRepositoryHolder(val todoRepository: TodoRepository)
