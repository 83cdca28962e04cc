package com.peltavex.teamup.data.schedule

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body for editing a schedule: the keys of CreateScheduleBody, each left out (null) when
 * unchanged.
 */
@JsonClass(generateAdapter = true)
data class UpdateScheduleBody(
    @Json(name = "teamSeq") val directionUser: Long?,
    @Json(name = "title") val scheduleName: String?,
    @Json(name = "allTime") val allDay: Boolean?,
    @Json(name = "place") val place: String?,
    @Json(name = "startDate") val startDate: String?,
    @Json(name = "endDate") val endDate: String?,
    @Json(name = "startTime") val startTime: String?,
    @Json(name = "endTime") val endTime: String?,
    @Json(name = "repeatStatus") val repeatType: String?,
    @Json(name = "repeatType") val periodType: String?,
    @Json(name = "repeatInfo") val periodValue: String?,
    @Json(name = "repeatPeriod") val periodWeek: String?,
    @Json(name = "repeatEndDate") val repeatEndDate: String?,
    @Json(name = "attendees") val joinTeamUser: List<Long>?,
    @Json(name = "description") val description: String?
)
