/*
 * Stores each received FeedGroupInfo as the fragment's feedGroup, replacing the previous value.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo

class FeedGroupInfoUpdater(private val state: PublicSettingFragment) : (FeedGroupInfo) -> Unit {
    override fun invoke(info: FeedGroupInfo) {
        state.feedGroup = info
    }
}
