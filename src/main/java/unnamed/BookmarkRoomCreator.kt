package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

/** Makes the room of the collected users in the current team and hands it to roomCreatedEvent. */
class BookmarkRoomCreator(private val viewModel: UserViewModel) : Function<List<Long>, Completable> {
    override fun apply(userIndices: List<Long>): Completable =
        viewModel.roomRepository.createRoom(viewModel.currentTeamIndex(), userIndices)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { viewModel.roomCreatedEvent.value = it }
            .ignoreElement()
}
