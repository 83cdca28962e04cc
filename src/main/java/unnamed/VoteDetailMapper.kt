/*
 * RxJava mapping function that extracts voteDetail from a vote detail response, returning it as
 * Any?.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.vote.VoteDetailResponse
import io.reactivex.functions.Function

object VoteDetailMapper : Function<VoteDetailResponse, Any?> {
    override fun apply(t: VoteDetailResponse): Any? {
        return t.voteDetail
    }
}
