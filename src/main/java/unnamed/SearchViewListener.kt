/*
 * Moves the people search view model between in-progress and finished states as the search view
 * opens and closes.
 */
package unnamed

import com.peltavex.teamup.custom.TeamUPSearchView

class SearchViewListener(
    private val host: PeopleSearchMenuBase<*>
) : TeamUPSearchView.SearchExpandListener {

    override fun onSearchExpanded() {
        val viewModel = host.createPeopleViewModel()
        viewModel.stateData.value = PeopleSearchState.InProgress
        // Results are cleared while the search is open, so earlier results are not shown.
        viewModel.resultData.value = null
    }

    override fun onSearchCollapsed() {
        val viewModel = host.createPeopleViewModel()
        viewModel.stateData.value = PeopleSearchState.Finish
        // On collapse the view model's current result is published again.
        viewModel.resultData.value = viewModel.currentResult
    }
}
