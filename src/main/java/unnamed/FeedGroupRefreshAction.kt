/*
 * Action that asks the feed group view model to refresh.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel

class FeedGroupRefreshAction(private val viewModel: FeedGroupViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.refresh()
    }
}
