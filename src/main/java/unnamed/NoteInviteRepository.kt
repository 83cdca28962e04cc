package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.Single

/** The users picked for a note (by index, as the people picker hands them back), looked up in their team. */
class NoteInviteRepository(private val userRepository: TeamUserRepository) {
    fun getUsers(teamIndex: Long, userIndices: List<Long>): Single<List<SimpleUserInfo>> =
        userRepository.getSimpleUserInfoList(teamIndex, userIndices)
}
