/*
 * Applies each selection state to the selected-users adapter on the user selection screen. It sets
 * the new list, sends the matching change notification, and refreshes or shows the selection area.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.select.user.SelectUserActivity

class SelectUserStateObserver(
    val activity: SelectUserActivity,
) : (SelectUserState) -> Unit {
    override fun invoke(userState: SelectUserState) {
        when (userState) {
            SelectUserState.Loading -> {
                // Loading clears the selected list and redraws it fully before the selection is
                // refreshed.
                activity.selectedAdapter.setItems(emptyList())
                activity.selectedAdapter.notifyDataSetChanged()
                SelectUserActivity.refreshSelection(activity)
            }
            is SelectUserState.Added -> {
                activity.selectedAdapter.setItems(userState.users)
                val size = userState.users.size
                // With one item the list has just become non-empty, so it is redrawn fully.
                // Otherwise only the last position is reported as inserted; for example, 4 users
                // notify an insertion at 3, which matches an append at the end.
                if (size == 1) {
                    activity.selectedAdapter.notifyDataSetChanged()
                } else {
                    activity.selectedAdapter.notifyItemInserted(size - 1)
                }
                // Added passes false and scrolls the header list to the last item; Inserted passes
                // true and does not scroll.
                SelectUserActivity.showSelection(activity, false)
                (activity.findCachedViewById(R.id.user_list_select_header_container) as RecyclerView)
                    .scrollToPosition(size - 1)
            }
            is SelectUserState.Inserted -> {
                activity.selectedAdapter.setItems(userState.users)
                val size = userState.users.size
                if (size == 1) {
                    activity.selectedAdapter.notifyDataSetChanged()
                } else {
                    activity.selectedAdapter.notifyItemInserted(size - 1)
                }
                SelectUserActivity.showSelection(activity, true)
            }
            is SelectUserState.Removed -> {
                activity.selectedAdapter.setItems(userState.users)
                // The removed position comes from the state and is reported after the new list has
                // been set.
                activity.selectedAdapter.notifyItemRemoved(userState.position)
                SelectUserActivity.refreshSelection(activity)
            }
            else -> Unit
        }
    }
}
