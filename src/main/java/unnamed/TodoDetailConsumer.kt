package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.todo.detail.TodoDetailActivity

internal class TodoDetailConsumer(
    private val activity: TodoDetailActivity
) : Observer<DialogMessage> {
    /**
     * Forwards each dialog message to the activity's static handler.
     */
    override fun onChanged(message: DialogMessage) {
        TodoDetailActivity.handleDialogMessage(activity, message)
    }
}
