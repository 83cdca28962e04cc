package unnamed

import com.peltavex.teamup.ui.todo.post.PostTodoActivity

class TodoPostCallback<T>(
    private val activity: PostTodoActivity
) : qk<T> {
    override fun d(t: T) {
        activity.handlePostResult(t as TodoPostResult)
    }
}
