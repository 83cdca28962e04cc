package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One page of the posts that can be tagged. */
@JsonClass(generateAdapter = true)
data class FeedFeedTagResult(
    @Json(name = "feeds") val feeds: List<FeedFeedTag>
)
