package unnamed

import com.peltavex.teamup.ui.note.list.NoteListAndroidViewModel
import io.reactivex.functions.Consumer

/** Puts a new unread note count into the note list state and re-posts the state. */
class NoteCountConsumer(private val viewModel: NoteListAndroidViewModel) : Consumer<Int> {
    override fun accept(count: Int) {
        viewModel.state.receivedCount = count
        viewModel.stateLiveData.value = viewModel.state
    }
}
