package unnamed

import com.peltavex.teamup.data.todo.TodoDataSource
import com.peltavex.teamup.ui.todo.post.PostTodoAndroidViewModel

class PostTodoErrorHandler(private val viewModel: PostTodoAndroidViewModel) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        when (p1) {
            PostTodoAndroidViewModel.PostError.EmptyTitle -> viewModel.event.k(PostTodoEvent.EmptyTitle)
            PostTodoAndroidViewModel.PostError.TooLongTitle -> viewModel.event.k(PostTodoEvent.TooLongTitle(viewModel.maxTitleLength))
            PostTodoAndroidViewModel.PostError.EmptyUsers -> viewModel.event.k(PostTodoEvent.EmptyUsers)
            is TodoDataSource.TodoError -> viewModel.handleTodoError(p1)
            else -> {}
        }
        p1.printStackTrace()
    }
}
