package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.ui.todo.post.PostTodoActivity

/**
 * Each emission must be a List<SimpleUserInfo>. Any other value throws ClassCastException, and names
 * are joined with ", ".
 */
class TodoUsersObserver<T>(val activity: PostTodoActivity) : Observer<T> {
    override fun onChanged(newUsers: T) {
        @Suppress("UNCHECKED_CAST")
        (newUsers as List<SimpleUserInfo>).let {
            activity.binding.usersEdit.setText(it.joinToString(", ", transform = SimpleUserInfo::name))
        }
    }
}
