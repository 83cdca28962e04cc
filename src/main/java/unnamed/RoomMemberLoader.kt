/*
 * Builds display summaries for a list of chat rooms. loadRooms groups the rooms by team and
 * requests user info for each team's members together with the current user. It then gives every
 * room that has neither a name nor a summary a summary made from the names of its other members.
 * Per-team results are dropped by ignoreElements, so the returned Single emits the parameter's own
 * room list, whose objects were changed in place. joinUserNames reads names from a per-team cache
 * and fills misses from the database.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.BiFunction
import java.util.concurrent.Callable
import io.reactivex.Observable
import io.reactivex.Single

class RoomMemberLoader(
    val context: Context,
    val database: DatabaseHelper,
    val userRepository: TeamUserRepository,
    val myProfileRepository: ProfileRepository,
    val pcStatusRepository: OnlineStatusRepository,
) {

    /**
     * Once every team stream completes, RoomListCallable supplies the result; an error in any team
     * ends the Single with that error.
     */
    fun loadRooms(parameter: RoomListParameter): Single<List<RoomInfo>> {
        return Observable.fromIterable(parameter.rooms.groupBy { room -> room.teamId }.entries)
            .flatMapSingle {
                val teamId = it.key
                // Each room adds at most its first 20 users, deduplicated within that room, so [5,
                // 5, 7] gives [5, 7].
                val allUserIds = it.value.map { room ->
                    room.users?.take(20)?.distinct() ?: listOf()
                }.flatten()
                val firstUserInfo = it.value.mapNotNull { room -> room.users?.getOrNull(0) }.toMutableList()

                firstUserInfo.add(myProfileRepository.getMyIndexNow())
                Single.zip(
                    userRepository.getSimpleUserInfoMap(teamId, (allUserIds + firstUserInfo).distinct()),
                    Single.fromCallable(RoomIndexCallable(teamId, firstUserInfo)),
                    BiFunction { userMap: Map<Long, SimpleUserInfo>, roomMap: Map<Long, Int> ->
                        userMap to roomMap
                    }
                ).map { (userMap, _) ->
                    firstUserInfo.mapNotNull { userId -> userMap[userId] }
                }.map { _ ->
                    it.value
                }
                    .doOnSuccess { rooms ->
                        // a room without a name is called after its other members
                        val me = myProfileRepository.getMyIndexNow()
                        // Shared by all unnamed rooms of this team, so an id cached for one room
                        // is not queried again for the next.
                        val names = HashMap<Long, String>()
                        rooms.filter { room -> room.roomName.isNullOrEmpty() && room.summary.isNullOrEmpty() }.forEach { room ->
                            room.summary = joinUserNames(teamId, room.users.filter { user -> user != me }, names,
                                context.getString(R.string.room_other_user_not_exist), context.getString(R.string.unknown_user))
                        }
                    }
            }
            .ignoreElements()
            .toSingle(RoomListCallable(parameter))
    }

    fun joinUserNames(
        teamId: Long,
        userIds: List<Long>,
        userInfoCache: MutableMap<Long, String>,
        defaultName: String,
        dummy: String
    ): String {
        if (userIds.isEmpty()) {
            return defaultName
        }
        val max = if (userIds.size > 20) {
            20
        } else {
            userIds.size
        }

        val slicedUserIds = userIds.take(max)

        // Only ids with no cached name reach the database; ids it returns nothing for stay
        // missing.
        val unknownUsers = slicedUserIds.filter { userInfoCache[it] == null }
        if (unknownUsers.isNotEmpty()) {
            val rawUsers = database.getPrimaryUsers(teamId, unknownUsers)
            for (user in rawUsers) {
                userInfoCache[user.userId] = user.name
            }
        }

        val users = slicedUserIds
            .mapNotNull { userInfoCache[it] }
            .reversed()

        // Pads with dummy up to max entries, so ids [1, 2, 3] with names only for 1 and 3 give
        // "n3,n1,dummy".
        val dummyList = (0 until max - users.size).map { dummy }

        return (users + dummyList).joinToString(",")
    }

    class RoomListParameter(
        teamId: Long,
        val rooms: List<RoomInfo>,
    )

    class RoomListCallable(val parameter: RoomListParameter) : Callable<List<RoomInfo>> {
        override fun call(): List<RoomInfo> {
            return parameter.rooms
        }
    }
}
