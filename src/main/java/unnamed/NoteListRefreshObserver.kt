package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.note.list.NoteListActivity

/** Shows the unread count of the state on the inbox tab; the sent tab has no count. */
class NoteListRefreshObserver(private val activity: NoteListActivity) : Observer<NoteListViewState> {
    override fun onChanged(state: NoteListViewState) {
        NoteListActivity.changeTwoTabState(activity, state.receivedCount, 0)
    }
}
