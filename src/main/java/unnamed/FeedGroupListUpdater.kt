/*
 * Puts each received event list straight into the view model's feedGroupItems value, replacing the
 * previous one.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel

class FeedGroupListUpdater(private val viewModel: FeedGroupViewModel) : (List<Any>) -> Unit {
    override fun invoke(eventList: List<Any>) {
        viewModel.feedGroupItems.value = eventList
    }
}
