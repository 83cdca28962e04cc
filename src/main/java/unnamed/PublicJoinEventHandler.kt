/*
 * Applies public-join feed group events to the view model: a group flagged as deleted is removed,
 * and any other group has its subscription, user and feed counts updated. Other event types are
 * ignored.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupViewModel
import io.reactivex.functions.Consumer

class PublicJoinEventHandler<T>(val viewModel: PublicFeedGroupViewModel) : Consumer<T> {
    override fun accept(t: T) {
        // The unchecked cast throws ClassCastException for any value that is not an EventInfo.
        val eventInfo = t as EventInfo
        when (eventInfo.type) {
            "feedgroup.publicjoin" -> {
                val feedGroup = eventInfo.feedGroup
                if (feedGroup.isGroupDeleted == 1) {
                    viewModel.removeFeedGroup(feedGroup.feedGroupId)
                } else {
                    viewModel.updateFeedGroup(
                        feedGroup.feedGroupId,
                        feedGroup.isSubscribed,
                        feedGroup.userCount,
                        feedGroup.feedCount
                    )
                }
            }
        }
    }
}
