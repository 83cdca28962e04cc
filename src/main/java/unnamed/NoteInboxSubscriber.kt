package unnamed

import com.peltavex.teamup.ui.note.list.receive.NoteInboxAndroidViewModel
import io.reactivex.functions.Consumer

/**
 * Applies note events to the inbox list: a deleted note leaves the shown list, and a new or read
 * note of this team, or a deletion of the team's inbox notes, reloads it.
 */
class NoteInboxSubscriber<T>(private val viewModel: NoteInboxAndroidViewModel) : Consumer<T> {
    override fun accept(o: T) {
        // A payload of any type other than NoteAction throws here.
        val action = o as NoteAction? ?: return
        when (action) {
            is NoteAction.NoteDelete -> viewModel.pagedData.value?.countDistinct(listOf(action.noteIndex)) { it.noteIndex }
            is NoteAction.NoteNew -> if (action.teamIndex == viewModel.teamIndex) viewModel.refresh()
            is NoteAction.NoteRead -> if (action.teamIndex == viewModel.teamIndex) viewModel.refresh()
            is NoteAction.NoteDeleteAll -> if (action.teamIndex == viewModel.teamIndex &&
                action.deleteAllType in listOf(NoteAction.NoteDeleteAllType.INBOX, NoteAction.NoteDeleteAllType.READ, NoteAction.NoteDeleteAllType.UNREAD)
            ) viewModel.refresh()
            else -> {}
        }
    }
}
