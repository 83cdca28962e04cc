/*
 * Callback taking a TeamInfo that opens the feed group creation screen from the fragment, using
 * the intent from CreateFeedGroupActivity.createIntent.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.ui.feedgroup.create.CreateFeedGroupActivity

internal class CreateFeedGroupOpener(private val fragment: FeedGroupFragment) : (TeamInfo) -> Unit {
    override fun invoke(teamInfo: TeamInfo) {
        fragment.startActivity(
            CreateFeedGroupActivity.createIntent(fragment.requireContext(), teamInfo)
        )
    }
}
