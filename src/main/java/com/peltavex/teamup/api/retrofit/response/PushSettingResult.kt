package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Answer to a push setting request: result. */
@JsonClass(generateAdapter = true)
data class PushSettingResult(
    @Json(name = "result") val result: PushSetting
)
