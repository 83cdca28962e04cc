package com.peltavex.teamup.api.retrofit.request.vote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a user's pick in a vote: the items picked, possibly several. */
@JsonClass(generateAdapter = true)
data class PickVoteRequest(
    @Json(name = "voteSeq") val voteSeq: Long,
    @Json(name = "pickItemSeqList") val pickItemSeqList: List<Long>
)
