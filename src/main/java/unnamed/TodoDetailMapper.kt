package unnamed

import com.peltavex.teamup.data.todo.TodoDetailResponseResult

class TodoDetailMapper(private val repository: TodoUserRepositories2) : mk4<TodoDetailResponseResult, Any> {
    override fun apply(response: TodoDetailResponseResult): Any =
        repository.userRepository.loadUsers(response.teamSeq, (response.assignUsers + response.userSeq)).s(TodoDetailZipper(response))
}
