/*
 * Observes the post screen's vote summary and keeps the bottom bar in step with it. A non-null
 * summary is shown in the PreVoteView and sets styleState.hasVote, while null clears that flag.
 * The flag then drives the preview's visibility, the vote button's on or off icon, and the
 * new-badge visibility, and updateHasAttachments is called last.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.post.NotePostActivity
import com.peltavex.teamup.ui.vote.pre.PreVoteView
import androidx.lifecycle.Observer

class PostVoteCallback<T>(
    val activity: NotePostActivity
) : Observer<VoteSummaryViewModel?> {

    override fun onChanged(value: VoteSummaryViewModel?) {
        val voteSummary = value
        val bottomBar: NotePostBottomBar = NotePostActivity.bottomBarOf(activity)
        val barActivity = bottomBar.activity
        if(voteSummary != null) {
            val view = barActivity.findViewById<PreVoteView>(R.id.preVoteView)
            view.setVote(voteSummary)
            bottomBar.styleState.hasVote = true
        } else {
            bottomBar.styleState.hasVote = false
        }
        // The flag is read back after it is set, so every UI update below follows the stored state
        // rather than the incoming value.
        val hasVote = bottomBar.styleState.hasVote
        val postActivity = bottomBar.activity
        val view = postActivity.findViewById<PreVoteView>(R.id.preVoteView)
        view.visibility = if(hasVote) View.VISIBLE else View.GONE
        val imageButton = postActivity.findViewById<ImageView>(R.id.postVote)
        imageButton.setImageDrawable(ContextCompat.getDrawable(postActivity, if(hasVote) R.drawable.ic_vote_on else R.drawable.ic_vote_off))
        val badgeView = postActivity.findViewById<TextView>(R.id.postVoteNewBadgeView)
        badgeView.visibility = if(hasVote.not()) View.GONE else View.VISIBLE
        bottomBar.updateHasAttachments()
    }
}
