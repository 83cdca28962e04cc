/*
 * Runs public feed group searches only when a query is submitted; typing alone starts nothing.
 */
package unnamed

import androidx.appcompat.widget.SearchView
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

class SearchQueryListener(private val     activity: PublicFeedGroupActivity) :
        SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {
        val viewModel = PublicFeedGroupActivity.getViewModel(activity)
        // Queries shorter than two characters, including empty ones, reset the search instead of
        // loading.
        if (query.length < 2) {
            viewModel.resetSearch()
        } else {
            // Empties the shown groups before loading, so earlier results don't linger beside new
            // ones.
            viewModel.groups.value = ArrayList()
            viewModel.loadGroups(0, query)
        }
        return true
    }

    /**
     * Returning false leaves text changes to SearchView's default handling.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        return false
    }

}
