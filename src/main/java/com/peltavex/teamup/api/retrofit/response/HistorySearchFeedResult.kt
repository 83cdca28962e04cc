package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One page of post and reply files found by a search. */
@JsonClass(generateAdapter = true)
data class HistorySearchFeedResult(
    @Json(name = "feeds") val feeds: List<HistorySearchFileFeed>
)
