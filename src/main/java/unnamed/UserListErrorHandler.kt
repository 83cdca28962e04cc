package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel

/** The row's users could not be read: the error is shown. */
class UserListErrorHandler(private val viewModel: UserViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.errorEvent.value = throwable
    }
}
