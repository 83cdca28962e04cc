package com.peltavex.teamup.api.retrofit.request.feedgroup

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of a feed group edit: the name, the new cover (base64; null keeps the cover, empty removes
 * it) and the description.
 */
@JsonClass(generateAdapter = true)
data class FeedGroupCoverNameRequest(
    @Json(name = "name") val name: String,
    @Json(name = "cover") val cover: String?,
    @Json(name = "description") val description: String
)
