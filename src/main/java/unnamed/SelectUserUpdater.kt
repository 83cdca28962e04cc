/*
 * Applies a SelectionState to both adapters of the user selection screen. Each adapter gets the
 * same selected items, with the excludes as its selectedIds, and both are then fully redrawn with
 * notifyDataSetChanged.
 */
package unnamed

import com.peltavex.teamup.ui.select.user.SelectUserActivity
import com.peltavex.teamup.ui.select.user.SelectUserViewModel

class SelectUserUpdater(private val activity: SelectUserActivity) : (SelectUserViewModel.SelectionState) -> Unit {
    override fun invoke(selectionState: SelectUserViewModel.SelectionState) {
        activity.selectAdapter.selectedItems = selectionState.selectedItems
        activity.otherAdapter.selectedItems = selectionState.selectedItems
        activity.selectAdapter.selectedIds = selectionState.excludes
        activity.otherAdapter.selectedIds = selectionState.excludes
        activity.selectAdapter.notifyDataSetChanged()
        activity.otherAdapter.notifyDataSetChanged()
    }
}
