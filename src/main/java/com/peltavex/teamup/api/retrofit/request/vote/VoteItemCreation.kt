package com.peltavex.teamup.api.retrofit.request.vote

import com.peltavex.teamup.data.model.vote.VoteFileInfo
import com.squareup.moshi.Json

/**
 * One item of a vote to create; keys as the server's vote items.
 */
data class VoteItemCreation(
    @Json(name = "itemSeq") val itemSeq: Long,
    @Json(name = "itemTitle") val itemTitle: String,
    @Json(name = "voteFileInfo") val voteFileInfo: VoteFileInfo?
)
