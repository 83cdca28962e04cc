package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel

/** A room that could not be made: the loading view goes and the error is shown. */
class RoomCreationErrorHandler(private val viewModel: UserViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.loadingFinishedEvent.value = Event(Unit)
        viewModel.errorEvent.value = throwable
    }
}
