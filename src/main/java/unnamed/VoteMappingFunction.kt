/*
 * Maps one server Vote to what VoteMappingSubscriber builds once the user of vote.userSeq in
 * vote.team is loaded. Before any request, it derives the item type, one FileInfo per vote item,
 * whether any item carries file data, the parsed options and three option flags. It then asks the
 * vote repository's user repository for that user and hands all of these values to
 * VoteMappingSubscriber through map. The result is the stream that getUser returns after that map,
 * typed as Any.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.vote.Vote
import com.peltavex.teamup.data.model.vote.VoteItemType
import io.reactivex.functions.Function

class VoteMappingFunction(
    val voteRepository: VoteRepository,
    val factory: VoteRepository.Factory
) : Function<Vote, Any> {

    override fun apply(vote: Vote): Any {
        // Any itemType other than "DATE_TYPE", including unknown values, falls back to TEXT_TYPE.
        val voteItemType = when (vote.itemType) {
            "DATE_TYPE" -> VoteItemType.DATE_TYPE
            "TEXT_TYPE" -> VoteItemType.TEXT_TYPE
            else -> VoteItemType.TEXT_TYPE
        }
        // One FileInfo per vote item, in item order, so positions line up with voteItemInfoList;
        // an item without a file response gets an unfilled FileInfo.
        val OnItemBindListener = ArrayList<FileInfo>(vote.voteItemInfoList.size)
            .apply {
                val itr = vote.voteItemInfoList.iterator()
                while (itr.hasNext()) {
                    val voteItemInfo = itr.next()
                    FileInfo()
                        .apply {
                            voteItemInfo.voteFileInfo?.let { voteFileInfo ->
                                voteFileInfo.fileInfoForVoteResponse?.let { response ->
                                    fileSeq = response.fileSeq
                                    fileName = response.fileName
                                    fileSize = response.fileSize
                                    fileType = response.fileType
                                    fileUrl = response.fileUrl
                                    thumbnailUrl = response.thumbnailUrl
                                    extension = response.extension
                                    width = response.width
                                    height = response.height
                                    duration = response.duration
                                    createdAt = response.createdAt
                                }
                            }
                            // Added whether or not file data was copied, which keeps the
                            // one-per-item count.
                            add(this)
                        }
                }

            }
        // True if at least one item has a file response, even when the others have none.
        val hasVoteFileInfo = vote.voteItemInfoList.any { it.voteFileInfo?.fileInfoForVoteResponse != null }
        val options = ArrayList<VoteOption>().apply {
            // Option infos that toVoteOption maps to null are dropped.
            vote.voteOptionInfoList.forEach { info ->
                info.toVoteOption()?.let { option -> add(option) }
            }
        }
        val hasItemAdd = options.contains(VoteOption.ITEM_ADD)
        val hasMultiChoice = options.contains(VoteOption.MULTI_CHOICE)
        val hasAnonymous = options.contains(VoteOption.ANONYMOUS)
        return voteRepository.userRepository.getUser(vote.team, vote.userSeq)
            .map(
                VoteMappingSubscriber(
                    voteMapper = this,
                    vote = vote,
                    itemType = voteItemType,
                    data = OnItemBindListener,
                    hasFileInfo = hasVoteFileInfo,
                    hasItemAdd = hasItemAdd,
                    hasMultiChoice = hasMultiChoice,
                    hasAnonymous = hasAnonymous,
                    options = options
                )
            )
    }
}
