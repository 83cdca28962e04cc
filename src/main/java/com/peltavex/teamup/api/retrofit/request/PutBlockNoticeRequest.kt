package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json

/**
 * The device's notice blocking settings: block (1 on), limit (1 when only between start and end,
 * given as HH:mm), disabled (1 when notices are off).
 */
data class PutBlockNoticeRequest(
        @Json(name = "token") val token: String?,
        @Json(name = "block") val block: Int,
        @Json(name = "limit") val limit: Int,
        @Json(name = "disabled") val disabled: Int,
        @Json(name = "start") val start: String,
        @Json(name = "end") val end: String
)
