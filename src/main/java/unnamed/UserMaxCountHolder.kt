package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.select.user.SelectUserViewModel

/**
 * What holds the user picker's count check, run when the pick is confirmed
 * (CheckUserMaxCountAction; CheckUserMaxCountFunction names it MaxCountChecker).
 */
interface UserMaxCountHolder {
    val checker: UserMaxCountChecker
}

typealias MaxCountChecker = UserMaxCountHolder

/**
 * A chat (a new one, or the room the users are invited to) holds at most ROOM_MAX_USERCOUNT users
 * (the edge config; -1: no limit), the user included: a pick beyond it is refused with that
 * number; any other pick, and any pick for another mode, is confirmed.
 */
class UserMaxCountChecker(private val viewModel: SelectUserViewModel) {
    fun checkUserMaxCount() {
        val maxUserCount = ConfigPref(AppComponent.get().app).preferences.getInt("ROOM_MAX_USERCOUNT", -1)
        val userCount = viewModel.pickedUserIds().size + (viewModel.currentRoom?.users?.size ?: 1)
        if ((viewModel.mode == 3 || viewModel.mode == 4) && maxUserCount != -1 && userCount > maxUserCount) {
            viewModel.events.value = SelectUserEvent.ShowMessage(
                TextSpec.FormattedTextSpec(R.string.error_exceed_max_invite_user, maxUserCount))
        } else {
            viewModel.confirm()
        }
    }

    fun check() = checkUserMaxCount()
}
