/*
 * Shows an alert dialog for a dialog event, using the event's view string, converted to text, as
 * the message.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.schedule.search.ScheduleSearchActivity

class ScheduleActionDialogHandler(
    private val activity: ScheduleSearchActivity
) : (ViewStringDialogEvent) -> Unit {
    override fun invoke(action: ViewStringDialogEvent) {
        // An action event gets a single confirm button with code 0. A confirm event gets confirm
        // with code 1 and cancel with code 2. Each button hands its code and the event to
        // DialogEventClickListener.
        if (action is ViewStringDialogEvent.ActionDialogEvent) {
            val builder = AlertDialogBuilder(activity)
            builder.message = activity.viewStringToCharSequence(action.viewString).toString()
            builder.setPositiveButton(R.string.dialog_confirm, DialogEventClickListener(0, action))
            builder.show()
        } else if (action is ViewStringDialogEvent.ConfirmDialogEvent) {
            val builder = AlertDialogBuilder(activity)
            builder.message = activity.viewStringToCharSequence(action.viewString).toString()
            builder.setPositiveButton(R.string.dialog_confirm, DialogEventClickListener(1, action))
            builder.setNegativeButton(R.string.dialog_cancel, DialogEventClickListener(2, action))
            builder.show()
        }
    }
}
