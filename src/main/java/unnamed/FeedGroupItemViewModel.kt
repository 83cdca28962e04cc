/*
 * Immutable row state for one feed group: group and team identity, nesting depth, alert, watch and
 * star flags, new feed count and an optional thumbnail.
 */
package unnamed

import com.peltavex.teamup.data.model.ThumbnailInfo

data class FeedGroupItemViewModel(
    val groupIndex: Long,
    val groupName: String,
    val teamIndex: Long,
    val teamName: String,
    val depth: Int,
    val isAlertFeed: Boolean,
    val isAlertReply: Boolean,
    val isWatchFeed: Boolean,
    val isStar: Boolean,
    val newFeed: Int,
    val showTeam: Boolean,
    val thumbnail: ThumbnailInfo?
)
