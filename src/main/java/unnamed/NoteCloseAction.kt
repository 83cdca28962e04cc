/*
 * A no-argument callback that asks the note post screen to handle its close action.
 */
package unnamed

import com.peltavex.teamup.ui.note.post.NotePostActivity

class NoteCloseAction(private val activity: NotePostActivity) : () -> Unit {
    override fun invoke() {
        activity.handleCloseAction()
    }
}
