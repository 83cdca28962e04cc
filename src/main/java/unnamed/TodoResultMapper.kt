package unnamed

import com.peltavex.teamup.data.todo.TodoSimpleResponseResult

internal object TodoResultMapper : MappingFunction<TodoSimpleResponseResult, Any?> {
    /**
     * Unwraps the response down to data.value; the result may be null.
     */
    override fun apply(t: TodoSimpleResponseResult): Any? {
        return t.data.value
    }
}
