/*
 * Pairs the held Vote with each map it receives.
 */
package unnamed

import com.peltavex.teamup.data.model.vote.Vote
import io.reactivex.functions.Function

class VoteMapZipper(
    private val vote: Vote
) : Function< Map<*, *>, Pair<Vote, Map<*, *>>> {

    override fun apply( t: Map<*, *>): Pair<Vote, Map<*, *>> {
        return Pair(vote, t)
    }
}
