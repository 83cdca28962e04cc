package unnamed

class TodoViewModelFactory constructor(private val todoRepository: TodoRepository)
