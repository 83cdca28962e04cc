/*
 * Applies an empty-view state to the public feed group screen, showing either the empty view or
 * the list, never both.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupViewModel

class PublicFeedGroupStateHandler(
        private val activity: PublicFeedGroupActivity
) : Function1<PublicFeedGroupViewModel.EmptyViewState, Unit> {

    override fun invoke(state: PublicFeedGroupViewModel.EmptyViewState) {
        // When empty, the message depends on isSearchResult: the not-found text for searches, the
        // plain empty text otherwise.
        if (state.isEmpty) {
            activity.binding.publicGroupEmptyView.root.visibility = View.VISIBLE
            activity.binding.publicGroupList.visibility = View.GONE
            activity.binding.publicGroupEmptyView.root.findViewById<TextView>(R.id.public_group_empty_text_view).text =
                    activity.getString(if(state.isSearchResult) R.string.not_found_search_result else R.string.public_group_empty)
        } else {
            // The empty text is left as it is here, since the empty view is hidden.
            activity.binding.publicGroupEmptyView.root.visibility = View.GONE
            activity.binding.publicGroupList.visibility = View.VISIBLE
        }
    }
}
