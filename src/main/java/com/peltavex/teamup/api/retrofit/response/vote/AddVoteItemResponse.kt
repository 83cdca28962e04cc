package com.peltavex.teamup.api.retrofit.response.vote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Answer to an item added to a vote: the new item's sequence number. */
@JsonClass(generateAdapter = true)
data class AddVoteItemResponse(
    @Json(name = "itemSeq") val itemSeq: Long
)
