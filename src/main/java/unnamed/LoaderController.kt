package unnamed

import android.app.AlertDialog
import android.content.Context
import com.peltavex.teamup.rnc.R
import io.reactivex.disposables.CompositeDisposable

/**
 * The main screen's progress dialog and its contact tracing prompts. onDialogShown is told once
 * the contact tracing notice has been shown.
 */
class LoaderController(
    @JvmField var context: Context?,
    private val profileRepository: ProfileRepository,
    private val settings: AppSettings,
    private val onDialogShown: (Boolean) -> Unit
) {
    @JvmField
    val disposables = CompositeDisposable()

    private var loadingDialog: LoadingDialog? = null

    /** Shows (or hides) the wait dialog with its message. */
    fun showLoader(show: Boolean) {
        val ctx = context ?: return
        if (show) {
            val dialog = loadingDialog ?: LoadingDialog(ctx).also { loadingDialog = it }
            dialog.show("", ctx.getString(R.string.please_wait))
        } else {
            loadingDialog?.dismiss()
        }
    }

    /** Shows (or hides) the wait dialog without a message. */
    fun showSpinner(show: Boolean) {
        val ctx = context ?: return
        if (show) {
            val dialog = loadingDialog ?: LoadingDialog(ctx).also { loadingDialog = it }
            dialog.show("", "")
        } else {
            loadingDialog?.dismiss()
        }
    }

    fun showContactTracingDialog() {
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setMessage(R.string.contact_tracing_dialog_message)
            .setPositiveButton(R.string.dialog_confirm, null)
            .setOnDismissListener { onDialogShown(true) }
            .show()
    }

    /** Asks again for the agreement at login; the answer is stored and the request cleared. */
    fun showContactTracingAgreement() {
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setMessage(R.string.contact_tracing_agreement_message)
            .setPositiveButton(R.string.dialog_yes) { _, _ -> settings.setContactTracingAgreed(true) }
            .setNegativeButton(R.string.dialog_no) { _, _ -> settings.setContactTracingAgreed(false) }
            .setOnDismissListener { settings.setLoginContactTracingRequired(false) }
            .show()
    }
}
