/*
 * Drives a fingerprint prompt's icon and status text from FingerprintManagerCompat authentication
 * callbacks. Errors and help messages show the error icon and error-colored text. After a fixed
 * delay, they either restore the hint or call onError, while success calls onAuthenticated. All
 * follow-up work is posted to one main-looper Handler, and each new event first removes any queued
 * task, so only the latest outcome fires.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.peltavex.teamup.rnc.R
import androidx.core.content.res.ResourcesCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

class FingerprintIconController(@JvmField val fingerprintManager: FingerprintManagerCompat,
        private val icon: ImageView, private val errorText: TextView,
        onAuthenticated: () -> Unit, onError: () -> Unit) : FingerprintManagerCompat.AuthenticationCallback() {

    /**
     * Bound to the main looper, so every posted task touches the views on the UI thread, whichever
     * thread delivers the callback.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Restores the default icon, the hint text and its color; posted after any error outside 7, 9
     * and 10, so the prompt returns to its waiting look.
     */
    @JvmField val hintResetTask = Runnable {
        icon.setImageResource(R.drawable.ic_fp_40px)
        errorText.setTextColor(ResourcesCompat.getColor(errorText.resources, R.color._42000000, null))
        errorText.text = errorText.resources.getString(R.string.fingerprint_hint)
    }
    private val errorCallbackTask = Runnable { onError() }
    private val authenticatedTask = Runnable { onAuthenticated() }

    @JvmField var fingerprintVisible: Boolean = false
    @JvmField var cancelPending: CancellationSignal? = null


    /**
     * Both branches show the same error UI and clear queued tasks; they differ only in what runs
     * ERROR_TIMEOUT_MILLIS later. For example, code 7 calls onError 1600 ms later, while code 5
     * resets to the hint after the same delay.
     */
    fun showError(error: Int, message: CharSequence) {
        when (error) {
            // these error codes end the prompt through onError
            7, 9, 10 -> {
                icon.setImageResource(R.drawable.ic_fingerprint_error)
                errorText.text = message
                errorText.setTextColor(ResourcesCompat.getColor(errorText.resources, R.color._F4511E, null))
                // Clearing first means a quick second error restarts the 1600 ms timer instead of
                // letting an earlier reset or callback fire midway.
                cancelPendingTasks()
                handler.postDelayed(errorCallbackTask, ERROR_TIMEOUT_MILLIS)
            }
            else -> {
                icon.setImageResource(R.drawable.ic_fingerprint_error)
                errorText.text = message
                errorText.setTextColor(ResourcesCompat.getColor(errorText.resources, R.color._F4511E, null))
                cancelPendingTasks()
                handler.postDelayed(hintResetTask, ERROR_TIMEOUT_MILLIS)
            }
        }
    }

    /**
     * Success drops any pending hint reset or error callback, then posts onAuthenticated so it
     * runs on the main thread.
     */
    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
        cancelPendingTasks()
        handler.post(authenticatedTask)
    }

    /** Errors that follow the dialog's own cancel (fingerprintVisible set) are not shown. */
    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
        if (!fingerprintVisible) showError(errMsgId, errString ?: "")
    }

    /**
     * Help messages also go through showError, so their codes take the hint-reset branch unless
     * they equal 7, 9 or 10.
     */
    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
        showError(helpMsgId, helpString ?: "")
    }

    /**
     * Removes each of the three runnables that may be queued, so none of them fires after this
     * call.
     */
    fun cancelPendingTasks() {
        handler.removeCallbacks(authenticatedTask)
        handler.removeCallbacks(errorCallbackTask)
        handler.removeCallbacks(hintResetTask)
    }

    companion object {
        /**
         * Delay between showing an error and running its follow-up task.
         */
        const val ERROR_TIMEOUT_MILLIS: Long = 1600
    }
}
