package com.peltavex.teamup.api.retrofit.response.vote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.VoteDataMapper

/** A vote's detail: result (voteDetail is the same object). */
@JsonClass(generateAdapter = true)
data class VoteDetailResponse(
    @Json(name = "result") val detail: VoteDataMapper.VoteDetail
) {
    val voteDetail: VoteDataMapper.VoteDetail get() = detail
}
