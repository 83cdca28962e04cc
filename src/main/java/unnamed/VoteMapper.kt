/*
 * Converts vote data into request and display models. A PreVote draft plus its uploaded file ids
 * becomes a creation request, while a PreVote or a Vote becomes a VoteSummaryViewModel. Both
 * summary paths filter options through extractVoteOptions and differ only in their sources for end
 * time, options and isEnd.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.request.vote.VoteCreationRequest
import com.peltavex.teamup.api.retrofit.request.vote.VoteItemCreation
import com.peltavex.teamup.data.model.vote.PreVote
import com.peltavex.teamup.data.model.vote.Vote
import com.peltavex.teamup.data.model.vote.VoteFileInfo
import com.peltavex.teamup.data.model.vote.VoteOptionInfo

class VoteMapper {

    /**
     * Keeps input order but drops options whose toVoteOption gives null, so the result may be
     * shorter.
     */
    fun extractVoteOptions(options: List<VoteOptionInfo>): List<VoteOption> {
        val list = mutableListOf<VoteOption>()
        options.forEach { optionInfo ->
            optionInfo.toVoteOption()?.let { voteOption -> list.add(voteOption) }
        }
        return list
    }


    /**
     * A null preVote still yields a VoteCreationRequestItem, one that wraps null.
     */
    fun buildCreationRequest(preVote: PreVote?, uploadedFiles: List<IndexedVoteItemFile>) =
        VoteCreationRequestItem(
            preVote?.let { vote ->
                val uploadedFileMap = uploadedFiles.map { it.index to it.fileId }.toMap()
                VoteCreationRequest(
                    vote.teamSeq,
                    vote.title,
                    vote.endDate,
                    vote.itemType,
                    vote.description,
                    vote.items.mapIndexed { index, item ->
                        VoteItemCreation(
                            item.itemSeq,
                            item.itemTitle,
                            item.fileInfo?.let { file ->
                                VoteFileInfo(
                                    uploadedFileMap[index]!!,
                                    1L,
                                    file.fileName,
                                    null
                                )
                            }
                        )
                    },
                    vote.options
                )
            })

    fun toVoteSummary(preVote: PreVote): VoteSummaryViewModel {
        return VoteSummaryViewModel(
            title = preVote.title,
            endTime = preVote.endDate,
            options = extractVoteOptions(preVote.options),
            isEnd = false
        )
    }

    fun toVoteDetail(vote: Vote): VoteSummaryViewModel {
        return VoteSummaryViewModel(
            title = vote.title,
            endTime = vote.endTime,
            options = extractVoteOptions(vote.voteOptionInfoList),
            isEnd = vote.status.equals("END", ignoreCase = true)
        )
    }
}
