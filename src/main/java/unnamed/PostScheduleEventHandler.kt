/*
 * LiveData observer that turns each ViewStringDialogEvent into an alert dialog, showing the
 * event's text and the buttons that match its kind.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity
import androidx.lifecycle.Observer

class PostScheduleEventHandler<T>(
    val activity: PostScheduleActivity,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val viewStringDialogEvent = t as ViewStringDialogEvent
        AlertDialogBuilder(activity).apply {
            // The text is converted to a plain String, so any spans in the CharSequence are
            // dropped.
            message = activity.viewStringToCharSequence(viewStringDialogEvent.viewString).toString()
            // Action events get a single confirm button, and confirm events get yes and no
            // buttons. Each button's DialogEventClickListener receives the event and a distinct
            // integer: 0 for the action confirm, 1 for yes and 2 for no.
            when (viewStringDialogEvent) {
                is ViewStringDialogEvent.ActionDialogEvent -> {
                    setPositiveButton(R.string.dialog_confirm, DialogEventClickListener(0, viewStringDialogEvent))
                }
                is ViewStringDialogEvent.ConfirmDialogEvent -> {
                    setPositiveButton(R.string.dialog_yes, DialogEventClickListener(1, viewStringDialogEvent))
                    setNegativeButton(R.string.dialog_no, DialogEventClickListener(2, viewStringDialogEvent))
                }
            }
        }.show()
    }
}
