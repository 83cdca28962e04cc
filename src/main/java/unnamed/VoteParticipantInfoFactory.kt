/*
 * Holds the context and the vote and user repositories, along with sealed list item types:
 * ParticipantInfo groups users under a title, and NonParticipantInfo wraps one user.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.data.model.SimpleUserInfo

class VoteParticipantInfoFactory(
    val context: Context,
    val remoteVoteRepository: VoteRepository,
    val userRepository: TeamUserRepository
) {
    sealed interface ParticipantListItem

    data class ParticipantInfo(
        val title: String,
        val users: List<SimpleUserInfo>
    ) : ParticipantListItem

    data class NonParticipantInfo(
        val users: SimpleUserInfo
    ) : ParticipantListItem
}
