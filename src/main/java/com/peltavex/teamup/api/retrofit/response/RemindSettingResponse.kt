package com.peltavex.teamup.api.retrofit.response

import com.peltavex.teamup.api.retrofit.RemindInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The user's remind settings: one entry a kind of reminder. */
@JsonClass(generateAdapter = true)
data class RemindSettingResponse(
    @Json(name = "reminds") val remindInfos: List<RemindInfo>
)
