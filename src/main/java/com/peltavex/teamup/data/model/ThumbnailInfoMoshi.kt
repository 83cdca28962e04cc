package com.peltavex.teamup.data.model

import com.squareup.moshi.Json

/**
 * A thumbnail as Moshi reads it; keys as in ThumbnailInfo.
 */
data class ThumbnailInfoMoshi(
    @Json(name = "host") var host: String?,
    @Json(name = "childPath") val childPath: String?,
    @Json(name = "width") val width: Int,
    @Json(name = "height") val height: Int
)
