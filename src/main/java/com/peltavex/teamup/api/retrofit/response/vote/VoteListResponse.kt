package com.peltavex.teamup.api.retrofit.response.vote

import com.peltavex.teamup.data.model.vote.Vote
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One page of the votes of a vote box. */
@JsonClass(generateAdapter = true)
data class VoteListResponse(
    @Json(name = "result") val result: List<Vote>
)
