package com.peltavex.teamup.api.retrofit.request.vote

import com.peltavex.teamup.data.model.vote.VoteOptionInfo

/**
 * A vote to create with a post, message or note. VoteCreationRequestJsonAdapter writes it; its
 * items go out under the key voteItemInfoList.
 */
data class VoteCreationRequest(
    val userSeq: Long = 0,
    val title: String = "",
    val endTime: Long = 0,
    val itemType: String = "",
    val description: String = "",
    val voteItemCreationList: List<VoteItemCreation> = emptyList(),
    val voteOptionInfoList: List<VoteOptionInfo> = emptyList()
)
