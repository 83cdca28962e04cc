package com.peltavex.teamup.data.schedule

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A page of the schedule notifications of a team: result.notifications. */
@JsonClass(generateAdapter = true)
data class ScheduleNotificationResponseListResult(
    @Json(name = "result") val result: ScheduleNotificationResponseList
)

@JsonClass(generateAdapter = true)
data class ScheduleNotificationResponseList(
    @Json(name = "notifications") val notifications: List<ScheduleNotificationResponse>
)
