package unnamed

import android.view.View
import com.peltavex.teamup.ui.note.list.NoteListActivity
import com.peltavex.teamup.ui.note.post.NotePostActivity
import com.peltavex.teamup.ui.note.post.PostNew

/** Opens the note post screen for a new note in the list's team; does nothing until the team is loaded. */
class NoteAddClickListener(private val activity: NoteListActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val team = NoteListActivity.viewModelOf(activity).team ?: return
        activity.startActivity(NotePostActivity.createIntent(activity, PostNew(team)))
    }
}
