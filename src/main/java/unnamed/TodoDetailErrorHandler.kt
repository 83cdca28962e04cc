package unnamed

import com.peltavex.teamup.data.todo.TodoDataSource
import com.peltavex.teamup.ui.todo.detail.TodoDetailAndroidViewModel

class TodoDetailErrorHandler(
    private val viewModel: TodoDetailAndroidViewModel
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        when (error) {
            is TodoDataSource.TodoError -> viewModel.handleError(error)
            else -> error.printStackTrace()
        }
    }
}
