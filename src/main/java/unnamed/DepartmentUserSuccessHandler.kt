package unnamed

import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.ui.userlist.UserViewModel

/** Opens a chat room with the users of the department and the departments below it. */
class DepartmentUserSuccessHandler(private val viewModel: UserViewModel) : (List<UserInfo>) -> Unit {
    override fun invoke(users: List<UserInfo>) {
        viewModel.openRoom(users.map { it.userId }.distinct())
    }
}
