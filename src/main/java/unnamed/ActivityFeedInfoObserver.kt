/*
 * Shows feed group info on the given public feed group screen, but only when the one-shot holder
 * still yields a value.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

class ActivityFeedInfoObserver(val activity: PublicFeedGroupActivity) : (OneShotHolder<FeedGroupInfo>) -> Unit {
    override fun invoke(oneShotHolder: OneShotHolder<FeedGroupInfo>) {
        oneShotHolder.take()?.let { PublicFeedGroupActivity.showFeedGroupInfo(activity, it) }
    }
}
