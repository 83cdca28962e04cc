/*
 * When the dialog it is attached to is dismissed, resets the to-do detail view model's state to
 * Idle.
 */
package unnamed

import android.content.DialogInterface
import com.peltavex.teamup.ui.todo.detail.TodoDetailActivity

class TodoDetailDismissListener(private val activity: TodoDetailActivity): DialogInterface.OnDismissListener{
    override fun onDismiss(dialog: DialogInterface?) {
        activity.viewModel.state.setValue(FeedState.Idle)
    }

}
