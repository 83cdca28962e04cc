/*
 * Opens the feed group bookmark editing screen from a fragment when a one-shot team id is
 * delivered, passing the id as the arg_team_index extra.
 */
package unnamed

import android.content.Intent
import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity

class FeedGroupBookmarkNavigator(
    private val fragment: FeedGroupFragment
) : (OneShotHolder<Long>) -> Unit {
    override fun invoke(teamIdHolder: OneShotHolder<Long>) {
        // When take() returns null, no activity is started.
        teamIdHolder.take()?.let { teamId ->
            val context = fragment.requireContext()
            context.startActivity(
                Intent(
                    context,
                    FeedGroupBookmarkEditActivity::class.java
                ).apply {
                    putExtra("arg_team_index", teamId)
                }
            )
        }
    }
}
