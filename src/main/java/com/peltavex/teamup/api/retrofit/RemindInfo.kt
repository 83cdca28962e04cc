package com.peltavex.teamup.api.retrofit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One kind of reminder and whether it is on. */
@JsonClass(generateAdapter = true)
data class RemindInfo(
    @Json(name = "key") val key: String,
    @Json(name = "enabled") val enabled: Boolean
)
