/*
 * Sets the vote search screen's views from the search state. The empty view shows for EMPTY and
 * the prompt view before searching. The results list shows while searching or after results
 * arrive.
 */
package unnamed

import android.view.View

class VoteSearchStateHandler(val fragment: VoteSearchFragment) : Function1<SearchState, Unit> {

    override fun invoke(searchState: SearchState) {
        val binging = fragment.binding

        binging.voteSearchEmptyView.root.visibility = if (searchState == SearchState.EMPTY) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binging.voteSearchCuriousView.root.visibility = if (searchState == SearchState.BEFORE_SEARCH) {
            View.VISIBLE
        } else {
            View.GONE
        }

        when (searchState) {
            in listOf(SearchState.IN_PROGRESS, SearchState.ON_SEARCHED) -> {
                binging.voteSearchItemRecyclerView.visibility = View.VISIBLE
            }
            else -> {
                binging.voteSearchItemRecyclerView.visibility = View.GONE
            }
        }
    }

}
