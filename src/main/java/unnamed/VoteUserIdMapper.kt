/*
 * Returns, in participation-list order, the ids of participants whose selectedItems contain the
 * selected value; if none do, the list is empty.
 */
package unnamed

import com.peltavex.teamup.data.model.vote.ParticipationUser
import com.peltavex.teamup.data.model.vote.Vote
import io.reactivex.functions.Function

class VoteUserIdMapper(private val selected: Int) : Function<Vote, List<Long>> {
    override fun apply(vote: Vote): List<Long> =
            vote.userVoteResult.participationUserList
                    .filter { selected in it.selectedItems }
                    .map(ParticipationUser::userId)
}
