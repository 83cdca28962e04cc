/*
 * Closes the given PostTodoActivity on any change, ignoring the ResultBase value, even null.
 */
package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.todo.post.PostTodoActivity

class PostTodoFinishObserver constructor(
    val activity: PostTodoActivity
) : Observer<ResultBase> {
    override fun onChanged(t: ResultBase?) {
        activity.finish()
    }
}
