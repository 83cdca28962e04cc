package com.peltavex.teamup.api.retrofit.request.vote

import com.peltavex.teamup.data.model.vote.VoteFileInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of an item added to a vote: its title and, when it carries one, its file. */
@JsonClass(generateAdapter = true)
data class AddVoteItemRequest(
    @Json(name = "voteSeq") val voteSeq: Long,
    @Json(name = "itemTitle") val itemTitle: String,
    @Json(name = "voteFileInfo") val voteFileInfo: VoteFileInfo?
)
