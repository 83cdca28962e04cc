package unnamed

import com.peltavex.teamup.data.todo.TodoChangeLogResponseListResult

object ChangeLogMapper : mk4<TodoChangeLogResponseListResult, Any?> {
    override fun apply(t: TodoChangeLogResponseListResult): Any? {
        // Unwraps only the change logs and drops the rest of the response.
        return t.data.changeLogs
    }
}
