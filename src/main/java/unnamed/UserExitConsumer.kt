package unnamed

import com.peltavex.teamup.data.model.EventInfoUser
import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.functions.Action

/**
 * Users left a team and were taken out of the local store (UserEventHandler): the list is loaded
 * again when it shows that team.
 */
class UserExitConsumer(private val user: EventInfoUser, private val viewModel: UserViewModel) : Action {
    override fun run() {
        viewModel.handleUserEvent(user)
    }
}
