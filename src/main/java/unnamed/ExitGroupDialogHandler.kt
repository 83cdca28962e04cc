/*
 * Turns a one-shot group-exit action into the matching dialog or step. The action from take()
 * drives a when over GroupExitAction. Designating a new admin only shows an information dialog.
 * Exit-and-delete and admin give-up go through the activity's exit confirmation with the action's
 * unsubscribe callback. Plain unsubscribe runs the callback at once.
 */
package unnamed

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

class ExitGroupDialogHandler(val activity: PublicFeedGroupActivity) : (OneShotHolder<GroupExitAction>) -> Unit {
    override fun invoke(holder: OneShotHolder<GroupExitAction>) {
        // When take() yields null, the last branch runs and no dialog or callback fires.
        when (val action = holder.take()) {
            is GroupExitAction.DesignateNewAdmin -> {
                MaterialAlertDialogBuilder(activity).also {
                    it.setMessage(R.string.dialog_group_exit_designate_new_admin)
                    // A null listener means Yes just closes the dialog, so no exit happens on this
                    // path.
                    it.setPositiveButton(R.string.dialog_yes, null)
                }.show()
            }

            is GroupExitAction.ExitAndDelete -> {
                activity.showExitConfirm(R.string.dialog_group_exit_and_delete, unsubscribe = action.unsubscribe)
            }

            is GroupExitAction.AdminGiveUp -> {
                activity.showExitConfirm(R.string.dialog_group_exit_admin_giveup, unsubscribe = action.unsubscribe)
            }

            is GroupExitAction.Unsubscribe -> {
                action.unsubscribe()
            }
            null -> Unit
        }
    }
}
