/*
 * On each observed value, returns it as a PreVote under INTENT_VOTE_DATA with RESULT_OK and
 * finishes the activity; a non-PreVote value throws ClassCastException.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.peltavex.teamup.data.model.vote.PreVote
import com.peltavex.teamup.ui.vote.post.PostVoteActivity

class PostVoteResultConsumer<T>(val activity: PostVoteActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val data = t as PreVote
        val intent = Intent().apply {
            putExtra("INTENT_VOTE_DATA", data)
        }
        activity.apply {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
