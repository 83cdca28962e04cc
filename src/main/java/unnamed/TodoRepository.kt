package unnamed

import com.peltavex.teamup.data.todo.TodoDataSource

/**
 * Gives the todo screens their data source; api and todoService are the same source under the
 * names some callers use.
 */
class TodoRepository(val todoDataSource: TodoDataSource) {
    val api: TodoDataSource get() = todoDataSource
    val todoService: TodoDataSource get() = todoDataSource
}
