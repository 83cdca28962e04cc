package unnamed

import android.content.Intent
import com.peltavex.teamup.ui.todo.box.search.TodoSearchActivity
import com.peltavex.teamup.ui.todo.detail.TodoDetailActivity

class OpenTodoDetailFunction(
    private val activity: TodoSearchActivity
) : (Long) -> Unit {
    override fun invoke(todo: Long) {
        val intent: Intent = TodoDetailActivity.createIntent(activity, todo)
        activity.startActivity(intent)
    }
}
