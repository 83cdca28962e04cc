/*
 * A LiveData observer that passes each NotePostEvent's content to NotePostActivity.applyEvent,
 * together with the activity it was built for.
 */
package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.note.post.NotePostActivity

class NotePostCallback(private val activity: NotePostActivity) : Observer<NotePostEvent> {
    override fun onChanged(event: NotePostEvent) {
        NotePostActivity.applyEvent(this.activity, event.content)
    }

}
