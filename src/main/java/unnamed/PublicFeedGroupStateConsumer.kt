/*
 * Receives each public feed group view model state and passes it, together with the activity, to
 * the activity's static render function.
 */
package unnamed

import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupViewModel

internal class PublicFeedGroupStateConsumer(
    private val activity: PublicFeedGroupActivity
) : (PublicFeedGroupViewModel.State) -> Unit {
    override fun invoke(type: PublicFeedGroupViewModel.State) {
        PublicFeedGroupActivity.renderState(activity, type)
    }
}
