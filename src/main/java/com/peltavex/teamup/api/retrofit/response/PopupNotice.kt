package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A popup notice from the server's config: shown while enabled and between startTime and endTime
 * (seconds); ignoreValue is the close option offered (IgnoreOption); k is its update date.
 */
data class PopupNotice(
    @Json(name = "index") val index: Long = 0,
    @Json(name = "title") val title: String? = null,
    @Json(name = "contents") val contents: String? = null,
    @Json(name = "image_url") val imageUrl: String? = null,
    @Json(name = "start_date") val startDate: Long = 0,
    @Json(name = "end_date") val endDate: Long = 0,
    @Json(name = "ignore") val ignoreValue: Int = 0,
    @Json(name = "enabled") val enabled: Boolean = false,
    @Json(name = "update_date") val k: Long = 0
) : Serializable {
    val startTime: Long get() = startDate
    val endTime: Long get() = endDate
}
