/*
 * Publishes a group exit action: it stores the action in the view model's groupExitEvent, then
 * sets that event on _groupExitAction.
 */
package unnamed

import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupViewModel

internal class FeedStateUpdater(private val viewModel: PublicFeedGroupViewModel) : Function1<GroupExitAction, Unit> {
    override fun invoke(p1: GroupExitAction) {
        viewModel.apply {
            val event = groupExitEvent
            event.value = p1
            _groupExitAction.value = event
        }
    }
}
