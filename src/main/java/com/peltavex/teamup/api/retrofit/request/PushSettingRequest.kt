package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a push setting update: whether note alerts are pushed. */
@JsonClass(generateAdapter = true)
data class PushSettingRequest(
    @Json(name = "note") val note: Boolean
)
