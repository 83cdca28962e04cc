/*
 * Callback that passes each received FeedGroupInfo to the owning fragment's group-timeline
 * navigation.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo

class FeedGroupInfoCallback(private val owner: FeedGroupTabFragment) : Function1<FeedGroupInfo, Unit> {
    override fun invoke(feedGroupInfo: FeedGroupInfo) {
        owner.moveToGroupTimeline(feedGroupInfo)
    }
}
