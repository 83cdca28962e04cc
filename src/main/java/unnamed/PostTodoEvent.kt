package unnamed

import com.peltavex.teamup.data.todo.TodoDataSource

/** What the todo writing screen tells its user: a field to mend, or the server's refusal. */
sealed class PostTodoEvent {
    object EmptyTitle : PostTodoEvent()
    object EmptyUsers : PostTodoEvent()
    class TooLongTitle(val maxLength: Int) : PostTodoEvent()
    class Refused(val error: TodoDataSource.TodoError) : PostTodoEvent()
}
