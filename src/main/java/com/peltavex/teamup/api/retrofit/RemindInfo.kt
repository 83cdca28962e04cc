package com.peltavex.teamup.api.retrofit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One kind of reminder (key: the feature's FeatureType value): how many minutes before it comes
 * (0: off) and whether it shows the content.
 */
@JsonClass(generateAdapter = true)
data class RemindInfo(
    @Json(name = "key") val key: String,
    @Json(name = "minutes") val minutes: Int,
    @Json(name = "content") val showContent: Boolean
)
