/*
 * Holds the vote, team user and team repositories together, plus a record pairing a team index
 * with a voted user's info.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

class VoteDependencies(
    val remoteVoteRepository: VoteRepository,
    val userRepository: TeamUserRepository,
    val teamRepository: TeamRepository
) {

    data class VotedUserInfo(
        val teamIndex: Long, val userInfo: SimpleUserInfo
    )
}
