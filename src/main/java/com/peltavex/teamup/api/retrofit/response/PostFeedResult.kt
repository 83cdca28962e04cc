package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Answer to a new post: the post's index. */
@JsonClass(generateAdapter = true)
data class PostFeedResult(
    @Json(name = "feed") val feedIndex: Long
)
