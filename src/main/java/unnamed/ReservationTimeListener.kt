/*
 * Checks times picked in a date-time dialog for scheduling a note. Starting a pick asks, in a
 * dialog that cannot be cancelled, whether to cancel the reservation; answering yes clears the
 * stored time and closes the picker. Ending a pick accepts only times from now up to 180 days
 * ahead and stores them in the view model; otherwise it shows a matching alert and refuses the
 * time.
 */
package unnamed

import android.view.View

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.post.NotePostActivity

import java.util.concurrent.TimeUnit

class ReservationTimeListener(val dialog: DateTimePickerDialog, val activity: NotePostActivity) : DateTimePickerDialog.TimeSelectionListener
{

    override fun isStartAllowed(t: Long): Boolean {
        var mAlertDialog = AlertDialogBuilder(activity)
        mAlertDialog.setMessage(R.string.note_sent_alert_reserve_cancel)
        mAlertDialog.setPositiveButton(R.string.dialog_yes, object : View.OnClickListener {
            override fun onClick(view: View) {
                activity.viewModel.noteReserveTime.setValue(null)
                dialog.dismiss()
            }
        })

        mAlertDialog.setNegativeButton(R.string.dialog_no, NoOpClickListener3)
        mAlertDialog.dialog.setCancelable(false)
        mAlertDialog.show()
        // Returns false every time, so the picker never proceeds by itself; only the dialog's
        // buttons act.
        return false
    }

    override fun isEndAllowed(t: Long): Boolean {
        return if (t < System.currentTimeMillis()) {
            activity.showAlert(NotePostActivity.ReservationAlert.PastTime)
            false
        }
        else if (t > System.currentTimeMillis() + TimeUnit.DAYS.toMillis(180)) {
            activity.showAlert(NotePostActivity.ReservationAlert.TooFarAhead)
            false
        }
        else {
            activity.viewModel.noteReserveTime.setValue(t)
            true
        }

    }
}
