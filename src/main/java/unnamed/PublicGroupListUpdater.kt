/*
 * Replaces the activity adapter's groups with a mutable copy of the received list.
 */
package unnamed

import com.peltavex.teamup.data.model.PublicFeedGroupInfo
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

class PublicGroupListUpdater(val activity: PublicFeedGroupActivity) : (List<PublicFeedGroupInfo>) -> Unit {
    override fun invoke(publicGroupList: List<PublicFeedGroupInfo>) {
        // Copy the received list into the adapter
        activity.adapter.groups = publicGroupList.toMutableList()
        // The whole list was swapped, so the adapter is told to rebind every item.
        activity.adapter.notifyDataSetChanged()
    }
}
