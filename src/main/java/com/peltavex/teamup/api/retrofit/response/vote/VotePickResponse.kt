package com.peltavex.teamup.api.retrofit.response.vote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Answer to a pick in a vote: the vote's sequence number. */
@JsonClass(generateAdapter = true)
data class VotePickResponse(
    @Json(name = "voteSeq") val voteSeq: Long
)
