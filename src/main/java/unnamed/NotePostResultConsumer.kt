/*
 * A LiveData observer that casts each emitted value to NotePostAction and passes it, together with
 * the activity, to NotePostActivity.handleAction.
 */
package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.note.post.NotePostActivity

class NotePostResultConsumer<T>(private val activity: NotePostActivity) : Observer<T> {
    override fun onChanged(action: T) {
        action as NotePostAction

        NotePostActivity.handleAction(activity, action)
    }
}
