/*
 * RxJava mapping function that unwraps a change-log list result down to its data's changeLogs,
 * typed as Any?.
 */
package unnamed

import com.peltavex.teamup.data.todo.TodoChangeLogResponseListResult
import io.reactivex.functions.Function

object ChangeLogMapper : Function<TodoChangeLogResponseListResult, Any?> {
    override fun apply(t: TodoChangeLogResponseListResult): Any? {
        return t.data.changeLogs
    }
}
