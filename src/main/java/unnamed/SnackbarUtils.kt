package unnamed

import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.peltavex.teamup.rnc.R

object SnackbarUtils {

    fun makeSnackbarRes(activity: s5, resId: Int, duration: Int): Snackbar {
        // The snackbar is anchored to the activity's content view.
        val view = activity.window.findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(view, resId, duration)
        // The cast throws if the snackbar text view is not a TextView.
        val snackbarTextView =
            snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        // Allows multi-line messages capped at ten lines. Both factories apply the same setting.
        snackbarTextView.setSingleLine(false)
        snackbarTextView.maxLines = 10
        return snackbar
    }

    fun makeSnackbarText(activity: s5, text: CharSequence, duration: Int): Snackbar {
        val view = activity.window.findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(view, text, duration)
        val snackbarTextView =
            snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        snackbarTextView.setSingleLine(false)
        snackbarTextView.maxLines = 10
        return snackbar
    }
}
