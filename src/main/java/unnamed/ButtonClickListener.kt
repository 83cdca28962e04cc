package unnamed

import android.view.View

/**
 * The picker's buttons: 0 confirms and hands the selected time to the listener's isEndAllowed, 1
 * cancels through isStartAllowed. The dialog closes when the answer is true or no listener is set.
 */
class ButtonClickListener(private val button: Int, private val dialog: DateTimePickerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val time = dialog.generator.getCurrentTime().date.time
        val listener = dialog.listener
        val close = when (button) {
            0 -> listener?.isEndAllowed(time)
            else -> listener?.isStartAllowed(time)
        } ?: true
        if (close) dialog.dismiss()
    }
}
