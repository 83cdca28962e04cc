/*
 * Closed set of dialog messages, each a singleton holding the Android string resource id to show,
 * so a when over them can be exhaustive.
 */
package unnamed

import com.peltavex.teamup.rnc.R

internal sealed class DialogMessage(val messageRes: Int) {
    object DeleteTodoMessage : DialogMessage(R.string.alert_delete_todo)
    object DeletedTodoMessage : DialogMessage(R.string.alert_deleted_todo)
    object TodoUserPermissionMessage : DialogMessage(R.string.alert_todo_user_permission)
    object DeleteCompletedMessage : DialogMessage(R.string.todo_delete_completed)
    object ErrorDialogTitleMessage : DialogMessage(R.string.error_dialog_title)
}
