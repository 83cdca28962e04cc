package com.peltavex.teamup.data.schedule

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The schedules and todos of a date range, one entry a day: result. */
@JsonClass(generateAdapter = true)
data class ScheduleResponseResult(
    @Json(name = "result") val result: List<ScheduleResponseList>
)
