package unnamed

import com.peltavex.teamup.data.todo.TodoDataSource

class TodoRepositoryHolder(val todoDataSource: TodoDataSource)
