package unnamed

import com.peltavex.teamup.ui.note.post.NotePostActivity

class NoteSaveConsumer<T>(
    private val activity: NotePostActivity
) : Consumer2<T> {
    /**
     * The value must be an InviteState3, or the cast throws ClassCastException.
     */
    override fun invoke(it: T) {
        NotePostActivity.handleInviteState(activity, (it as InviteState3))
    }
}
