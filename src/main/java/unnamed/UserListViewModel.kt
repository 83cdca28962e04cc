package unnamed

import com.peltavex.teamup.rnc.R

/**
 * The line telling who invited whom into the room.
 */
class UserListViewModel(val userName: String, val invitedUserNames: String) : ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_invite
}
