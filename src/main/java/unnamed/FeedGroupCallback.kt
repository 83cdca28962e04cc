/*
 * Single-method listener that receives a FeedGroupInfo when a feed group is reported as changed.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo

interface FeedGroupCallback {

    fun onFeedGroupChanged(feedGroup: FeedGroupInfo)
}
