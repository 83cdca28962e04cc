package unnamed

import com.peltavex.teamup.api.retrofit.request.vote.AddVoteItemRequest
import com.peltavex.teamup.data.model.vote.VoteFileInfo

class VoteRepository(private val restApi: TeamUpApiClient) {

    /**
     * voteFileInfo may be null and goes into the request as it is.
     */
    fun addVoteItem(
        voteSeq: Long,
        itemTitle: String,
        voteFileInfo: VoteFileInfo?
    ) = restApi.edgeApi.addVoteItem(AddVoteItemRequest(voteSeq, itemTitle, voteFileInfo))

    fun getVoteDetail(voteSeq: Long) = restApi.edgeApi.getVoteDetail(voteSeq)
}
