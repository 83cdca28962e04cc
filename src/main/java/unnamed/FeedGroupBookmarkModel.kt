/*
 * Holds feed groups keyed by bookmark folder in insertion order, plus fixed groups.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo

data class FeedGroupBookmarkModel(
    val bookmarkFeedGroups: LinkedHashMap<FeedGroupBookmarkFolder, List<FeedGroupInfo>>,
    val fixedFeedGroups: List<FeedGroupInfo>
)
