/*
 * Builds snackbars anchored to the activity's content view, from a string resource or plain text.
 * The message may wrap to ten lines instead of one.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.peltavex.teamup.rnc.R

object SnackbarUtils {

    /** The same message, as the chat's invite errors make it (MessageToast.make). */
    @JvmStatic
    fun make(activity: Activity, resId: Int, duration: Int): Snackbar = makeSnackbarRes(activity, resId, duration)

    /**
     * The content view is found through the window, so the snackbar attaches to the activity's
     * root content.
     */
    @JvmStatic
    fun makeSnackbarRes(activity: Activity, resId: Int, duration: Int): Snackbar {
        val view = activity.window.findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(view, resId, duration)
        // The cast throws if snackbar_text is missing from the snackbar view or is not a TextView.
        val snackbarTextView =
            snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        snackbarTextView.setSingleLine(false)
        snackbarTextView.maxLines = 10
        return snackbar
    }

    /**
     * Same steps as makeSnackbarRes, but it takes text directly; keep both in step when changing
     * the line settings.
     */
    @JvmStatic
    fun makeSnackbarText(activity: Activity, text: CharSequence, duration: Int): Snackbar {
        val view = activity.window.findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(view, text, duration)
        val snackbarTextView =
            snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        snackbarTextView.setSingleLine(false)
        snackbarTextView.maxLines = 10
        return snackbar
    }
}

/** The app's snackbar messages, under the name the chat's invite errors use. */
typealias MessageToast = SnackbarUtils
