/*
 * Click handler that empties the search view's text without submitting it, then tells the
 * fragment's view model to clear the search and marks searchCleared as true.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.custom.TeamUPSearchView

class ClearSearchClickListener(
    private val fragment: UserListFragment,
    private val searchView: TeamUPSearchView
) : View.OnClickListener {
    override fun onClick(view: View) {
        searchView.setQuery(
            "",
            false
        )
        fragment.viewModel.run {
            clearSearch()
            searchCleared.setValue(
                true
            )
        }
    }
}
