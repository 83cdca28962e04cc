package unnamed

import androidx.appcompat.widget.SearchView
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

class SearchQueryListener(private val     activity: PublicFeedGroupActivity) :
        SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {
        val viewModel = PublicFeedGroupActivity.obtainViewModel(activity)
        // Queries under two characters reset the state to Idle instead of searching.
        if (query.length < 2) {
            val holder = viewModel.searchStateHolder
            holder.value = SearchState.Idle
            viewModel.searchState.k(holder)
        } else {
            // Clears the shown groups before a fresh load.
            viewModel.groups.k(ArrayList())
            viewModel.loadGroups(0, query)
        }
        // Returning true marks the submit as handled.
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        return false
    }

}
