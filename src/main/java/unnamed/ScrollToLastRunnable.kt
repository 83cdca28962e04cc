/*
 * Smoothly scrolls the selected-user header list to its last item, at position selected adapter
 * item count minus one.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.select.user.SelectUserActivity

class ScrollToLastRunnable(
    val activity: SelectUserActivity
) : Runnable {

    override fun run() {
        // With an empty adapter the computed target position is -1.
        activity.findViewById<RecyclerView>(R.id.user_list_select_header_container)
            .smoothScrollToPosition(activity.selectedAdapter.itemCount - 1)
    }
}
