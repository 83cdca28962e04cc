/*
 * Loads the names of the given users in a team as a single string. It maps the repository's Single
 * of user infos through UserNamesJoiner.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function
import io.reactivex.Single

class TeamUserNamesUseCase(val userRepository: TeamUserRepository) {

    /**
     * Groups the team index with the user indices to look up.
     */
    data class Param(val teamIndex: Long, val userIndices: List<Long>)

    fun loadUserNames(parameter: Param): Single<String> {
        return userRepository.getSimpleUserInfoList(
                teamIndex = parameter.teamIndex,
                userIndices = parameter.userIndices).map(UserNamesJoiner)
    }

    /**
     * Stateless, so one shared object serves every call. An empty list yields an empty string. The
     * names keep the order in which the repository returns them.
     */
    object UserNamesJoiner: Function<List<SimpleUserInfo>, String> {
        override fun apply(userInfoList: List<SimpleUserInfo>): String {
            // Names from toList are joined with a bare comma, e.g. "A,B".
            return userInfoList.map { it.name }.toList().joinToString(",")
        }
    }
}
