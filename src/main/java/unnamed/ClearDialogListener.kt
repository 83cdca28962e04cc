/*
 * Dialog click handler that marks the owner's dialog hidden, emits false on its clear subject, and
 * resets the owner only when resetAfter is set.
 */
package unnamed

import android.content.DialogInterface

class ClearDialogListener(
    private val owner: ClearDialogOwner,
    private val resetAfter: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.dialogState.isShowing = false
        owner.clearSubject.onNext(false)
        if (resetAfter) {
            owner.reset(false)
        }
    }
}
