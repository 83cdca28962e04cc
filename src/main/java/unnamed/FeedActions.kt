/*
 * Interface for feed screen callbacks: handlers for likes, clicks, long clicks, events, refresh,
 * group selection, search and back, plus methods to show or hide footer progress and an error
 * dialog.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.data.model.FeedInfo

interface FeedActions {
    fun openSearchFeed()
    fun requestSelectFeedGroup()
    fun onFeedLike(feedInfo: FeedInfo)
    fun onRefresh()
    fun onSelectFeedGroup()
    fun onBack()
    fun onEvent(eventInfo: EventInfo)
    fun onGroupClick(feedGroupInfo: FeedGroupInfo)
    fun onFeedClick(feedInfo: FeedInfo)
    fun onViewClick(view: View)
    fun onViewLongClick(view: View)
    fun showFooterProgress()
    fun hideFooterProgress()
    fun showErrorDialog()
}
