package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a post edit: the new content, the tagged users and feeds, and the attached file ids. */
@JsonClass(generateAdapter = true)
data class EditFeedRequestBody(
    @Json(name = "content") val content: String,
    @Json(name = "tagusers") val tagUsers: List<Long>,
    @Json(name = "tagfeeds") val tagFeeds: List<Long>,
    @Json(name = "files") val attachFiles: List<String>
)
