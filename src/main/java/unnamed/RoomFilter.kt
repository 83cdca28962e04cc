/*
 * Filters rooms for a search. A room matches when its non-empty name contains the search string,
 * or when any of its user ids maps to a user whose name contains it.
 */
package unnamed

import android.text.TextUtils
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

internal class RoomFilter(private val owner: ChatListDb,
                 private val query: ChatListDb.RoomListParam)
    : Function<Pair<ArrayList<RoomInfo>, Map<Long, SimpleUserInfo>>, ArrayList<RoomInfo>> {
    override fun apply(pair: Pair<ArrayList<RoomInfo>, Map<Long, SimpleUserInfo>>)
            : ArrayList<RoomInfo> {
        val (roomInfoList, userMap) = pair
        val matched = roomInfoList.filterTo(arrayListOf()) {
            (!TextUtils.isEmpty(it.roomName) && it.roomName.contains(query.searchStr))
                    || it.users?.any { userId -> userMap[userId]?.name?.contains(query.searchStr) == true } == true
        }
        return matched
    }

}
