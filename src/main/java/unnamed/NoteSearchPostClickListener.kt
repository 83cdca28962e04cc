/*
 * On click, builds a PostNew for the first team in the search view model's state and starts
 * NotePostActivity with it.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.note.post.NotePostActivity
import com.peltavex.teamup.ui.note.post.PostNew
import com.peltavex.teamup.ui.note.search.NoteSearchActivity

class NoteSearchPostClickListener(private val activity: NoteSearchActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val state = activity.viewModel.state
        // Requires teams to be non-empty; an empty list throws IndexOutOfBoundsException here.
        val post = PostNew(state.teams[0])
        val intent = NotePostActivity.createIntent(activity, post)
        activity.startActivity(intent)
    }
}
