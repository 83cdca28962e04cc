package unnamed

import android.view.View
import com.peltavex.teamup.custom.TeamUPSearchView

/**
 * Clicking the attached view moves input focus to the search view.
 */
internal class SearchViewFocusListener(private val searchView: TeamUPSearchView) : View.OnClickListener {
    override fun onClick(view: View?) {
        searchView.requestFocus()
    }
}
