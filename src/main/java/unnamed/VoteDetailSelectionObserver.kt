package unnamed

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity

class VoteDetailSelectionObserver<T>(private val activity: VoteDetailActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val viewList = t as List<Int>
        for ((position, view) in activity.itemLayoutView.children.iterator().withIndex()) {
            // Every child must be a VoteDetailItemView, or this cast throws.
            view as VoteDetailItemView
            // Entries are 1-based positions, so child 0 matches entry 1. A child is highlighted
            // only while selection is visible; every other child gets the default color.
            if (activity.viewModel.isSelectionVisible() && viewList.contains(position + 1))
                view.binding.contentLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.voteSelected
                    )
                )
            else
                view.binding.contentLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color._F2F2F2
                    )
                )
        }
    }
}
