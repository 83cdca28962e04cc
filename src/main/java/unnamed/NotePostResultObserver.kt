package unnamed

import com.peltavex.teamup.ui.note.post.NotePostActivity

class NotePostResultObserver<T>(
    val activity: NotePostActivity
) : Consumer2 {

    override fun onResult(o: Any?) {
        // A null or non-InviteState2 result throws before reaching the activity.
        val s = o as InviteState2
        NotePostActivity.handleInviteState(this.activity, s)
    }

}
