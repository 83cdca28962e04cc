package com.peltavex.teamup.api.retrofit.request.vote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a vote's early end. */
@JsonClass(generateAdapter = true)
data class EndVoteRequest(
    @Json(name = "voteSeq") val voteSeq: Long
)
