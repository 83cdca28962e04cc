/*
 * Click handler that clears a public feed group search: it empties the query, drops the search
 * view's focus, then asks the activity's view model to reset the search.
 */
package unnamed

import android.view.View

import com.peltavex.teamup.custom.TeamUPSearchView
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

class SearchClearClickListener(
    private val activity: PublicFeedGroupActivity,
    private val searchView: TeamUPSearchView
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        searchView.setQuery("", false)
        searchView.clearFocus()
        activity.viewModel.resetSearch()
    }
}
