package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The thumbnail of a file found by a search: its URL, size and, when the server gives them, its path and id. */
@JsonClass(generateAdapter = true)
data class SearchThumbnail(
    @Json(name = "url") val url: String,
    @Json(name = "width") val width: Int,
    @Json(name = "height") val height: Int,
    @Json(name = "size") val size: Long,
    @Json(name = "path") val path: String? = null,
    @Json(name = "id") val id: String? = null
)
