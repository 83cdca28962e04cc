package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The user's push settings: whether note alerts are pushed. */
@JsonClass(generateAdapter = true)
data class PushSetting(
    @Json(name = "note") val note: Boolean
) {
    fun isEnabled(): Boolean = note

    fun isPushEnabled(): Boolean = note
}
