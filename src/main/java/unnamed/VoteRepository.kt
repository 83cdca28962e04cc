package unnamed

import com.peltavex.teamup.api.retrofit.request.vote.AddVoteItemRequest
import com.peltavex.teamup.data.model.vote.VoteFileInfo

class VoteRepository(internal val voteMapper: VoteMapper,
                     private val fileRepository: FileRepository,
                     @JvmField internal val restApi: TeamUpApiClient) {
    /**
     * Param bundles the team index with the vote message it applies to.
     */
    data class Param(val teamIndex: Long, val message: Message.VoteMessage)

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
