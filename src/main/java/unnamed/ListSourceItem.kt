/*
 * A closed set of list sources: a cloud flag, a feed group, or a chat room, each with its own
 * data.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.data.model.RoomInfo

sealed class ListSourceItem {
    data class Cloud(val isCloud: Boolean): ListSourceItem()
    data class Feed(val feedGroupInfo: FeedGroupInfo): ListSourceItem()
    data class Chat(val roomInfo: RoomInfo): ListSourceItem()
}
