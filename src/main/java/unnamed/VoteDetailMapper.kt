package unnamed

import com.peltavex.teamup.api.retrofit.response.vote.VoteDetailResponse

object VoteDetailMapper : mk4<VoteDetailResponse, Any?> {
    override fun apply(t: VoteDetailResponse): Any? {
        // Keeps only the vote detail from the response.
        return t.voteDetail
    }
}
