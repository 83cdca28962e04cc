package com.peltavex.teamup.data.schedule

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The schedule an edit leaves (a new scheduleSeq when only this or later repeats change): result. */
@JsonClass(generateAdapter = true)
data class ScheduleUpdateResponse(
    @Json(name = "result") val result: Long
)
