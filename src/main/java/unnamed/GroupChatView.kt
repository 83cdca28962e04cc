/*
 * Contract a group chat screen implements for its callers: switching rooms and teams, showing
 * members, feeds, room info, loading, empty and error states, and launching or finishing
 * activities. It holds no logic; runWhenReady and showError hand an action to the implementation,
 * which decides when to run it.
 */
package unnamed

import android.content.Intent

interface GroupChatView {
    fun showRoomName(roomName: String?)
    fun startIntent(intent: Intent)
    fun showUserInfo(userId: String?, teamId: Long)
    fun hideKeyboard()
    fun onRoomSelected(roomId: Long)
    fun hideLoading()
    fun showLoading()
    fun showMembers(key: String, value: List<Pair<Long, String>>)
    fun refreshList()
    fun onClickGroupFeedTab()
    fun startActivityForResult(intent: Intent?)
    fun finishView()
    fun showEmptyState()
    fun showFeedList(selection: Selection)
    fun runWhenReady(action: () -> Unit)
    fun startPostFeed(intent: Intent)
    fun showInfo()
    fun onTeamSelected(groupIndex: Long)
    fun changeTeam(info: String, teamIndex: Long)
    fun showError(callback: io.reactivex.functions.Action)
}
