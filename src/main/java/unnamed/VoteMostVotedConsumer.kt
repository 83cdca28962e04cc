/*
 * Each emitted title makes the most-voted layout visible and shows that title in it. Nothing here
 * hides the layout again.
 */
package unnamed

import androidx.lifecycle.Observer
import android.view.View
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity

class VoteMostVotedConsumer(private val activity: VoteDetailActivity) : Observer<String> {

    override fun onChanged(title: String) {
        activity.binding.mostVotedLayout.visibility = View.VISIBLE
        activity.binding.mostVotedItemTitle.text = title
    }
}
