package com.peltavex.teamup.data.schedule

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The dates (yyyyMMdd) in a range that hold at least one schedule or todo: result. */
@JsonClass(generateAdapter = true)
data class ScheduleDotResponse(
    @Json(name = "result") val result: List<String>
)
