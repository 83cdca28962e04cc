/*
 * Wraps the vote endpoints of the REST client's edgeApi and exposes vote events from the app-wide
 * event relay. addVoteItem and getVoteDetail return the API calls as they are, and getVote maps
 * the detail through VoteDetailMapper2. voteUpdates is a getter, so each read builds a new
 * filtered stream from the relay. An event with a null type is dropped, and vote.created passes
 * while voter does not.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.request.vote.AddVoteItemRequest
import com.peltavex.teamup.data.model.vote.VoteFileInfo
import com.peltavex.teamup.data.model.EventInfo
import io.reactivex.Observable
import io.reactivex.Single

class VoteRepository(internal val voteMapper: VoteMapper,
                     private val fileRepository: FileRepository,
                     @JvmField internal val restApi: TeamUpApiClient) {
    /**
     * Pairs a team index with a vote message.
     */
    data class Param(val teamIndex: Long, val message: Message.VoteMessage)

    fun addVoteItem(
        voteSeq: Long,
        itemTitle: String,
        voteFileInfo: VoteFileInfo?
    ) = restApi.edgeApi.addVoteItem(AddVoteItemRequest(voteSeq, itemTitle, voteFileInfo))

    /**
     * Returns the raw detail call for the vote numbered voteSeq; getVote builds on it.
     */
    fun getVoteDetail(voteSeq: Long) = restApi.edgeApi.getVoteDetail(voteSeq)

    /** The vote's detail, unwrapped from the response. */
    fun getVote(voteSeq: Long): Single<VoteDataMapper.VoteDetail> = getVoteDetail(voteSeq).map(VoteDetailMapper2)

    /** The vote events pushed to this device (types "vote.*"), as they arrive. */
    val voteUpdates: Observable<EventInfo>
        get() = AppComponent.get().eventHub.eventRelay.filter { it.type?.startsWith("vote.") == true }
}
