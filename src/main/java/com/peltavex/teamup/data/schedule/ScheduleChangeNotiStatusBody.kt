package com.peltavex.teamup.data.schedule

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Marks one schedule notification of a team with a status (0 unread, 1 checked, 2 read). */
@JsonClass(generateAdapter = true)
data class ScheduleChangeNotiStatusBody(
    @Json(name = "teamSeq") val userSeq: Long,
    @Json(name = "notiSeq") val scheduleSeq: Long,
    @Json(name = "status") val scheduleChangeId: Int
)
