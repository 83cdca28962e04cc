/*
 * Check-change handler for vote options that keeps single-choice votes exclusive and enables the
 * vote button only while a choice is selected.
 */
package unnamed

import android.view.View
import androidx.core.view.children
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity

class VoteDetailSelectionHandler(
    private val activity: VoteDetailActivity,
    private val multiSelect: Boolean
) : (View, Boolean) -> Unit {
    override fun invoke(view: View, checked: Boolean) {
        // In single-choice mode, checking one item unchecks every other child; the cast expects
        // all children of itemLayoutView to be VoteDetailItemView.
        if (!multiSelect && checked) {
            activity.itemLayoutView.children.forEach {
                it as VoteDetailItemView
                if (it != view) {
                    it.binding.voteDetailItemCheckView.isChecked = false
                }
            }
        }
        if (multiSelect) {
            // In multi-select mode, an uncheck keeps the button enabled as long as selectedItems
            // is not empty.
            activity.binding.voteBtn.isEnabled = checked || activity.selectedItems.isNotEmpty()
        } else {
            activity.binding.voteBtn.isEnabled = checked
        }
    }
}
