package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel

/** The room was made: the loading view goes (roomCreatedEvent opens the chat). */
class RoomCreationCompleteAction(private val viewModel: UserViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadingFinishedEvent.value = Event(Unit)
    }
}
