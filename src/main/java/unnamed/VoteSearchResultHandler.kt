/*
 * Applies one page of vote search results to the view model. It either replaces the list or
 * appends the page, dropping later duplicates by seq.
 */
package unnamed

import com.peltavex.teamup.ui.vote.box.search.VoteSearchAndroidViewModel

class VoteSearchResultHandler(
    private val viewModel: VoteSearchAndroidViewModel,
    private val replace: Boolean
) : (List<VoteSearchItemViewModel>) -> Unit {
    override fun invoke(newResult: List<VoteSearchItemViewModel>) {
        val list = viewModel.searchResults
        val newList =
            if (replace) newResult
            else (list.value!! + newResult).distinctBy { it.seq }
        list.setValue(newList)
        viewModel.searchState.setValue(
            if (viewModel.searchResults.value!!.isEmpty()) SearchState.EMPTY
            else SearchState.ON_SEARCHED
        )
        // An empty page marks the last page, even when earlier results remain.
        viewModel.isLastPage = newResult.isEmpty()
    }
}
