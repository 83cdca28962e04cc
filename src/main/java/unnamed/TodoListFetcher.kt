package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.todo.TodoSimpleResponse
import io.reactivex.functions.Function
import io.reactivex.Single

class TodoListFetcher(private val todoRepository: TodoRepository, private val userRepository: TeamUserRepository, private val sharedPref: AppSettings) {

    class TodoQuery(
        val userId: Long,
        val status: TodoFilterTab? = null,
        val sortOrder: TodoSortWay? = null,
        val category: TodoFilterType? = null,
        val sortDirection: NoteWay,
        val page: Int,
        val keyword: String? = null
    )

    fun loadTodoList(
        parameter: TodoQuery
    ): Single<List<TodoData>> {
        return todoRepository.todoDataSource.getTodoList(
            parameter.userId,
            parameter.status?.name,
            (parameter.sortOrder ?: TodoSortWay.values()[sharedPref.preferences.getInt(
                "taskSortWay",
                1
            )]).name,
            (parameter.category ?: sharedPref.getTaskSortBy())?.name,
            parameter.keyword,
            parameter.page,
            parameter.sortDirection
        )
            .map { it.result.todoList }
            .flatMap { list ->
                userRepository
                    .getSimpleUserInfoMap(parameter.userId, list.map { it.userSeq })
                    .map {
                        MapToPagedResultMapper<TodoSimpleResponse, SimpleUserInfo>(list).apply(it)
                    }
            }
            .map(TodoItemMapper)
    }

    object TodoItemMapper :
        Function<Pair<List<TodoSimpleResponse>, Map<Long, SimpleUserInfo>>, List<TodoData>> {
        override fun apply(input: Pair<List<TodoSimpleResponse>, Map<Long, SimpleUserInfo>>):
            List<TodoData> {
            val (todoList, userMap) = input
            return todoList
                .map { it ->
                    val writer = userMap.getValue(it.userSeq)
                    TodoData(
                        it.todoSeq,
                        it.title,
                        it.deadline,
                        it.lastUpdate,
                        writer,
                        TodoStatus.valueOf(it.todoType)
                    )
                }
        }
    }
}
