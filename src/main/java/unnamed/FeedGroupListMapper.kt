/*
 * Wraps a whole feed-group list in a one-entry map: the key is a folder built from null and false,
 * and the value is the list mapped to item view models.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import io.reactivex.functions.Function

internal object FeedGroupListMapper : Function<List<FeedGroupInfo>, Map<FeedGroupBookmarkFolder, Any>> {
    override fun apply(input: List<FeedGroupInfo>): Map<FeedGroupBookmarkFolder, Any> {
        val map = LinkedHashMap<FeedGroupBookmarkFolder, Any>()
        map[FeedGroupBookmarkFolder(null, false)] = input.map { it.mapToItemViewModel(false) }.toMutableList()
        return map
    }
}
