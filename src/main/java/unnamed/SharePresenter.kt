package unnamed

import android.content.Intent
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.data.model.internal.Share
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.share.ShareActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * The share screen's state: the team shared into, the content being shared and the team list the
 * team selector offers. A room picked or made through user selection opens its chat with the share.
 */
class SharePresenter(
    @JvmField val activity: ShareActivity,
    @JvmField val teamRepository: TeamRepository,
    @JvmField val teamStore: DatabaseHelper
) {
    @JvmField val view: GroupChatView = activity
    @JvmField var team: TeamInfo? = null
    @JvmField var share: Share? = null
    @JvmField val disposables = CompositeDisposable()

    /** Offers the loaded teams in the team selector, by index and name. */
    fun onTeamsLoaded(teams: List<TeamInfo>) {
        val teamName = team?.let { teamStore.getTeamName(it.index) } ?: ""
        view.showMembers(teamName, teams.map { Pair(it.index, it.name ?: "") })
    }

    /** The user selection answers with the room for the chosen users; its chat opens with the share. */
    fun onUsersSelected(data: Intent?) {
        val room = data?.getParcelableExtra<RoomInfo>("RoomInfo") ?: return
        val intent = ChatActivity.createIntent(activity, room, false, 0,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (share?.hasContent() == true) {
            intent.putExtra("share_data", share)
        }
        view.startIntent(intent)
    }
}
