package unnamed

import android.view.View
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity

class VoteMostVotedConsumer(private val activity: VoteDetailActivity) : ValueObserver<String> {

    override fun onChanged(title: String) {
        // Makes the most-voted row visible before filling in its title.
        activity.binding.mostVotedLayout.visibility = View.VISIBLE
        activity.binding.mostVotedItemTitle.text = title
    }
}
