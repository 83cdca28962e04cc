package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Pairs the team's stored rooms with the members they list, read from the database, so that
 * RoomFilter can match a room by a member's name.
 */
class RoomListMapper(private val owner: ChatListDb, private val query: ChatListDb.RoomListParam) :
    Function<List<RoomInfo>, Single<Pair<ArrayList<RoomInfo>, Map<Long, SimpleUserInfo>>>> {

    override fun apply(rooms: List<RoomInfo>): Single<Pair<ArrayList<RoomInfo>, Map<Long, SimpleUserInfo>>> =
        Single.fromCallable {
            val memberIds = rooms.flatMap { it.users ?: emptyList<Long>() }.distinct()
            val members = owner.db.getPrimaryUsers(query.teamIndex, memberIds)
                .associate { it.userId to SimpleUserInfo.from(it) }
            Pair(ArrayList(rooms), members)
        }
}
