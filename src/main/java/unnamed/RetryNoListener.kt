package unnamed

import android.content.DialogInterface
import com.peltavex.teamup.ui.dialog.TranslucentDialogActivity

/**
 * Declines the retry of a failed download: closes the dialog and its activity.
 */
class RetryNoListener(private val activity: TranslucentDialogActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        activity.finish()
    }
}
