/*
 * Wraps a single ScheduleDetailResponse under the server's result key for Moshi.
 */
package com.peltavex.teamup.data.schedule

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleDetailResponseResult(
    @Json(name = "result") val result: ScheduleDetailResponse
)
