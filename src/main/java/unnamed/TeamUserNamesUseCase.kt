package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import unnamed.Single
import io.reactivex.functions.Function

class TeamUserNamesUseCase(val userRepository: TeamUserRepository) {

    data class Param(val teamIndex: Long, val userIndices: List<Long>)

    /**
     * Emits the names of the given team users as one string.
     */
    fun loadUserNames(parameter: Param): Single<String> {
        return userRepository.getSimpleUserInfoList(
                teamIndex = parameter.teamIndex,
                indices = parameter.userIndices).map(UserNamesJoiner)
    }

    object UserNamesJoiner: Function<List<SimpleUserInfo>, String> {
        override fun apply(userInfoList: List<SimpleUserInfo>): String {
            // Names from uz4.M are joined with a bare comma, e.g. "A,B".
            return uz4.M(userInfoList.map { it.name }).joinToString(",")
        }
    }
}
