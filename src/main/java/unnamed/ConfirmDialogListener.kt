/*
 * Forwards every dialog button click, whichever button, to the owner's onConfirm.
 */
package unnamed

import android.content.DialogInterface

class ConfirmDialogListener(private val owner: ParentActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.onConfirm()
    }
}
