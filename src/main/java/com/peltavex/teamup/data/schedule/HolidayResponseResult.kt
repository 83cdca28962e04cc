package com.peltavex.teamup.data.schedule

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The public holidays of a year (month 0) or of one month: result, dates as yyyyMMdd. */
@JsonClass(generateAdapter = true)
data class HolidayResponseResult(
    @Json(name = "result") val result: List<HolidayResponse>
)

@JsonClass(generateAdapter = true)
data class HolidayResponse(
    @Json(name = "seq") val seq: Long,
    @Json(name = "name") val name: String,
    @Json(name = "date") val date: String
)
