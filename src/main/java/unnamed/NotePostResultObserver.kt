package unnamed

import com.peltavex.teamup.ui.note.post.NotePostActivity
import androidx.lifecycle.Observer

class NotePostResultObserver<T>(
    val activity: NotePostActivity
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        // A null or non-NoteReceiverInviteState result throws before reaching the activity.
        val s = o as NoteReceiverInviteState
        NotePostActivity.handleInviteState(this.activity, s)
    }

}
