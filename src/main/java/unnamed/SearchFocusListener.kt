package unnamed

import android.view.View
import com.peltavex.teamup.custom.TeamUPSearchView
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

/**
 * Focus changes are handled only on loss; gaining focus or leaving text in the field keeps the
 * search open.
 */
class SearchFocusListener(
        val activity: PublicFeedGroupActivity,
        val searchView: TeamUPSearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Leaving the search field while it is empty ends the search.
        if (!hasFocus && searchView.query.isEmpty()) {
            activity.closeSearch()
        }
    }
}
