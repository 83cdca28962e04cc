/*
 * Converts vote list results into search item view models in the same order, tagging each with the
 * fixed node string.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.vote.VoteListResult
import io.reactivex.functions.Function

class VoteListMapper(private val node: String) : Function<List<VoteListResult>, List<VoteSearchItemViewModel>> {

    override fun apply(t: List<VoteListResult>): List<VoteSearchItemViewModel> {
        // Destructuring uses the first and third components. voted is true only for "YES" in any
        // letter case. An unknown voteType name makes valueOf throw IllegalArgumentException.
        return t.map { (vote, _, voted) ->
            VoteSearchItemViewModel(
                    vote.voteIndex,
                    vote.title,
                    node,
                    vote.endDate,
                    vote.status,
                    voted.equals("YES", ignoreCase = true),
                    VoteType.valueOf(vote.voteType)
            )
        }
    }

}
