/*
 * Commands for the list fragment's renderState: clear, open detail, toggle empty view.
 */
package unnamed

sealed class TodoListState {
    object Clear : TodoListState()
    class OpenDetail(val todoId: Long) : TodoListState()
    class EmptyState(val isEmpty: Boolean) : TodoListState()
}
