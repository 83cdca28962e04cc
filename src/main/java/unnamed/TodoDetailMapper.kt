package unnamed

import com.peltavex.teamup.data.todo.TodoDetailResponseResult
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class TodoDetailMapper(private val repository: TodoDetailRepositories) : Function<TodoDetailResponseResult, Single<Pair<TodoDetailResponseResult, List<SimpleUserInfo>>>> {
    override fun apply(response: TodoDetailResponseResult): Single<Pair<TodoDetailResponseResult, List<SimpleUserInfo>>> =
        repository.userRepository.getSimpleUserInfoList(response.teamSeq, (response.assignUsers + response.userSeq)).map(TodoDetailZipper(response))
}
