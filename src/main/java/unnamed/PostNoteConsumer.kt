/*
 * LiveData observer that hands each BaseSentinel change to the activity's handleSentinel.
 */
package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.note.post.NotePostActivity

class PostNoteConsumer<T>(
    private val activity: NotePostActivity
) : Observer<BaseSentinel> {
    override fun onChanged(item: BaseSentinel) = activity.handleSentinel(item)
}
