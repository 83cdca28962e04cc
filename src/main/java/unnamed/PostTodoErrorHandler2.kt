package unnamed

import com.peltavex.teamup.data.todo.TodoDataSource
import com.peltavex.teamup.ui.todo.post.PostTodoAndroidViewModel

class PostTodoErrorHandler2(private val model: PostTodoAndroidViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // The four ErrorType cases are matched by equality, and Conflict carries the model's
        // current mode. Any other error posts no event but still reaches the printStackTrace
        // below.
        when (error) {
            PostTodoAndroidViewModel.ErrorType.Empty -> model.events.setValue(TodoEvent.Empty)
            PostTodoAndroidViewModel.ErrorType.Missing -> model.events.setValue(TodoEvent.Missing)
            PostTodoAndroidViewModel.ErrorType.Invalid -> model.events.setValue(TodoEvent.Invalid)
            PostTodoAndroidViewModel.ErrorType.Conflict -> model.events.setValue(TodoEvent.Conflict(model.mode))
            is TodoDataSource.TodoError -> PostTodoAndroidViewModel.handleDataError(model, error)
        }

        error.printStackTrace()
    }
}
