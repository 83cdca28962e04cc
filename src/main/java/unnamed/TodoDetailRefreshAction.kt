package unnamed

import com.peltavex.teamup.ui.todo.detail.TodoDetailAndroidViewModel

internal class TodoDetailRefreshAction(
    private val model3: TodoDetailAndroidViewModel
) : Function0<Unit> {
    /**
     * Takes no input, so it always publishes the same delete-completed message.
     */
    override fun invoke() {
        model3.actionData.value = DialogMessage.DeleteCompletedMessage
    }
}
