package unnamed

sealed class TodoState {
    object Loading: TodoState()
    data class Todo(val status: TodoStatus): TodoState()
    object Empty: TodoState()
    object Schedule: TodoState()
}
