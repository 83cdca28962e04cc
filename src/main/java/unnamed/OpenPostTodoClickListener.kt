package unnamed

import android.content.Intent
import android.view.View
import com.peltavex.teamup.ui.todo.box.TodoBoxActivity
import com.peltavex.teamup.ui.todo.post.PostTodoActivity

internal class OpenPostTodoClickListener (private val activity: TodoBoxActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, PostTodoActivity::class.java)
        activity.startActivity(intent)
    }
}
