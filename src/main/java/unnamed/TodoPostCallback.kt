/*
 * A LiveData observer that casts each change to PostTodoEvent and passes it to the activity's
 * handlePostResult.
 */
package unnamed

import com.peltavex.teamup.ui.todo.post.PostTodoActivity
import androidx.lifecycle.Observer

class TodoPostCallback<T>(
    private val activity: PostTodoActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        activity.handlePostResult(t as PostTodoEvent)
    }
}
