package unnamed

import com.peltavex.teamup.data.todo.TodoDataSource
import com.peltavex.teamup.ui.todo.post.PostTodoAndroidViewModel

class PostTodoErrorHandler(private val viewModel: PostTodoAndroidViewModel) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        when (p1) {
            PostTodoAndroidViewModel.PostError.EmptyTitle -> viewModel.event.setValue(PostTodoEvent.EmptyTitle)
            // The event carries the limit from viewModel.maxTitleLength.
            PostTodoAndroidViewModel.PostError.TooLongTitle -> viewModel.event.setValue(PostTodoEvent.TooLongTitle(viewModel.maxTitleLength))
            PostTodoAndroidViewModel.PostError.EmptyUsers -> viewModel.event.setValue(PostTodoEvent.EmptyUsers)
            is TodoDataSource.TodoError -> viewModel.handleTodoError(p1)
            else -> {}
        }
        // The stack trace is printed for every throwable, whatever branch ran.
        p1.printStackTrace()
    }
}
