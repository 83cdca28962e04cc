/*
 * Request body that Moshi's generated adapter maps to a JSON object holding the post text, an
 * integer push value, optional tagged user and feed IDs, optional string ids and an optional
 * nested vote.
 */
package com.peltavex.teamup.api.retrofit.request

import com.peltavex.teamup.api.retrofit.request.vote.VoteCreationRequest
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostFeedRequestBody(
    @Json(name = "content") val content: String,
    @Json(name = "push") val push: Int,
    @Json(name = "tagusers") val tagUsers: List<Long>?,
    @Json(name = "tagfeeds") val tagFeeds: List<Long>?,
    @Json(name = "ids") val ids: List<String>?,
    @Json(name = "vote") val vote: VoteCreationRequest?,
)
