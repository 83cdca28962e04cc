/*
 * An Rx function that returns the detail field of a vote detail response as it is.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.vote.VoteDetailResponse
import io.reactivex.functions.Function

internal object VoteDetailMapper2 : Function<VoteDetailResponse, VoteDataMapper.VoteDetail> {
    override fun apply(t: VoteDetailResponse): VoteDataMapper.VoteDetail = t.detail
}
