/*
 * Receives a position and sets the search view model's selected flag to true only when it equals
 * selectedPosition, and to false otherwise.
 */
package unnamed

import com.peltavex.teamup.ui.vote.box.search.VoteSearchAndroidViewModel

/**
 * 선택된 지점
 */
class VoteSelectionObserver(val fragment: VoteSearchFragment) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        val viewModel: VoteSearchAndroidViewModel = fragment.viewModel
        viewModel.selected.value = position == viewModel.selectedPosition
    }
}
