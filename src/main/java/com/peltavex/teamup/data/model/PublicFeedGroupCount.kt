package com.peltavex.teamup.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * How many public feed groups a team has.
 */
@JsonClass(generateAdapter = true)
data class PublicFeedGroupCount(
    @Json(name = "total") val total: Int
)
