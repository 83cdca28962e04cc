package unnamed

class TodoViewModelFactory constructor(@JvmField val todoRepository: TodoRepository)
