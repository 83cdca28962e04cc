/*
 * Loads team members with their online status by fetching a user map and a status map in parallel
 * on the IO scheduler, zipping them and mapping to one item per requested index.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.zipWith
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class MemberStatusLoader (private val pcStatusRepository: OnlineStatusRepository, private val userRepository: TeamUserRepository) {

    fun loadMembers(parameter: Params): Single<List<RoomUserItem>> {
        val userMapSingle = userRepository.getSimpleUserInfoMap(parameter.teamIndex, parameter.userIndices)
        val pcStatusSingle = pcStatusRepository.fetchOnlineStatus(parameter.teamIndex, parameter.userIndices).subscribeOn(Schedulers.io())
        // zipWith puts the status map first and the user map second, the Pair order MemberMapper
        // reads; an error from either fetch or the mapper becomes an empty list.
        return pcStatusSingle.zipWith(userMapSingle.subscribeOn(Schedulers.io()))
            .map(MemberMapper(parameter))
            .onErrorReturn { emptyList() }

    }

    data class Params(val teamIndex: Long, val userIndices: List<Long>)

    class MemberMapper(val params: Params) : Function<Pair<OnlineInfoMap, Map<Long, SimpleUserInfo>>, List<RoomUserItem>> {

        override fun apply(it: Pair<OnlineInfoMap, Map<Long, SimpleUserInfo>>): List<RoomUserItem> {

            val userList: ArrayList<RoomUserItem> = ArrayList(params.userIndices.size)
            // Output follows userIndices order; a user missing from the map throws, so indices [3,
            // 7] with only 3 found yield an empty list.
            params.userIndices.forEach { userIndex ->
                val userInfo = it.second[userIndex] ?: throw IllegalStateException("User count is not match")
                val statusInfo = it.first[userInfo.index]
                userList.add(RoomUserItem(userInfo, statusInfo.pcStatus, statusInfo.mobileStatus))
            }

            return userList
        }
    }
}
