package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.todo.TodoDetailResponseResult
import io.reactivex.functions.Function

class TodoDetailZipper(
    private val todoDetail: TodoDetailResponseResult
) : Function<List<SimpleUserInfo>, Pair<TodoDetailResponseResult, List<SimpleUserInfo>>> {

    /**
     * Pairs the detail fixed at construction with each user list it receives.
     */
    override fun apply(t: List<SimpleUserInfo>): Pair<TodoDetailResponseResult, List<SimpleUserInfo>> {
        return Pair(todoDetail, t)
    }
}
