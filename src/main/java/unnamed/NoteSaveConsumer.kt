package unnamed

import com.peltavex.teamup.ui.note.post.NotePostActivity
import androidx.lifecycle.Observer

class NoteSaveConsumer<T>(
    private val activity: NotePostActivity
) : Observer<T> {
    /**
     * The value must be an NoteCcInviteState, or the cast throws ClassCastException.
     */
    override fun onChanged(it: T) {
        NotePostActivity.handleInviteState(activity, (it as NoteCcInviteState))
    }
}
