package com.peltavex.teamup.api.retrofit.request

import com.peltavex.teamup.api.retrofit.RemindInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a remind setting update: one entry a kind of reminder. */
@JsonClass(generateAdapter = true)
data class RemindSettingRequest(
    @Json(name = "reminds") val remindInfos: List<RemindInfo>
)
