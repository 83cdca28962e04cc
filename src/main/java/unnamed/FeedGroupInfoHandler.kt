/*
 * Handles a selected feed group for a FeedGroupFragment. If the fragment has a callback, the
 * callback is told about the new group. Otherwise a non-null group opens
 * TimeLineGroupMainActivity, with the group passed under the FeedGroupInfo extra.
 */
package unnamed

import android.content.Intent
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity

class FeedGroupInfoHandler(private val   parent: FeedGroupFragment) : Function1<FeedGroupInfo?, Unit> {

    override fun invoke(p1: FeedGroupInfo?): Unit {
        val activity = parent.callback
        if (activity != null) {
            activity.onFeedGroupChanged(p1!!)
        } else if (p1 != null) {
            val i = Intent(parent.activity, TimeLineGroupMainActivity::class.java)
            i.putExtra("FeedGroupInfo", p1)
            parent.startActivity(i)
        }
        return
    }
}
