/*
 * Shows a short snackbar for a string resource id carried by an event, once per event. An event
 * whose content was already taken shows nothing.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar

internal class ShowIntegerToastAction(private val fragment: UserListFragment) : (Event<Int>) -> Unit {
    override fun invoke(event: Event<Int>) {
        event.getContentIfNotHandled()?.let {
            SnackbarUtils.makeSnackbarRes(fragment.requireActivity() as AppCompatActivity, it, Snackbar.LENGTH_SHORT).show()
        }
    }
}
