package unnamed

import com.peltavex.teamup.data.todo.TodoDetailResponseResult
import io.reactivex.functions.Function

class TodoDetailMapper(private val repository: TodoUserRepositories2) : Function<TodoDetailResponseResult, Any> {
    override fun apply(response: TodoDetailResponseResult): Any =
        repository.userRepository.loadUsers(response.teamSeq, (response.assignUsers + response.userSeq)).s(TodoDetailZipper(response))
}
