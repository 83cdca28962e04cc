package unnamed

import android.view.View

/**
 * A button of a ViewStringDialogEvent's dialog: kind 0 is the confirm button of an
 * ActionDialogEvent, 1 and 2 the yes and no buttons of a ConfirmDialogEvent.
 */
class DialogEventClickListener(private val kind: Int, private val event: ViewStringDialogEvent) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (event as ViewStringDialogEvent.ActionDialogEvent).doOnDismiss()
            1 -> (event as ViewStringDialogEvent.ConfirmDialogEvent).doOnDismiss(true)
            2 -> (event as ViewStringDialogEvent.ConfirmDialogEvent).doOnDismiss(false)
            else -> throw NullPointerException()
        }
    }
}
