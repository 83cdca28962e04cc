/*
 * Builds an alert dialog that shows a fingerprint icon and hint, and hands both views to a
 * FingerprintIconController along with the success callback. The controller also gets a second
 * callback that dismisses the dialog and runs cancel, so that path and the Cancel button end in
 * the same teardown. cancel drops the controller's pending handle after cancelling it, so a
 * repeated call only tries to dismiss again.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.peltavex.teamup.rnc.R

class FingerprintDialog(context: Context, onSuccess: () -> Unit) {

    private val iconView: ImageView
    private val hintView: TextView
    @JvmField val controller: FingerprintIconController
    @JvmField val dialog: AlertDialog

    init {
        val builder = AlertDialog.Builder(context)
        val contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_fingerprint, null)
        iconView = contentView.findViewById<View>(R.id.fingerprintIcon) as ImageView
        hintView = contentView.findViewById<View>(R.id.fingerprintHint) as TextView
        dialog = builder
                .setView(contentView)
                .setNegativeButton(android.R.string.cancel) { _, _ -> cancel() }
                .setCancelable(false)
                .create()
        val manager = FingerprintManagerCompat.from(context)
        controller = FingerprintIconController(manager, iconView, hintView, onSuccess) {
            if (dialog.isShowing) dialog.dismiss()
            cancel()
        }
    }

    fun cancel() {
        if (dialog.isShowing) dialog.dismiss()
        val cancelPending = controller.cancelPending
        if (cancelPending != null) {
            // fingerprintVisible is set to true before the pending handle is cancelled, and the
            // handle is then cleared so a second cancel skips this block.
            controller.fingerprintVisible = true
            cancelPending.cancel()
        }
        controller.cancelPending = null
    }
}
