/*
 * Forwards every click to the vote posting activity's handleClick.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.vote.post.PostVoteActivity

internal class PostVoteClickListener(private val activity: PostVoteActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.handleClick()
    }
}
