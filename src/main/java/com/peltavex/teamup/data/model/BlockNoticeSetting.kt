package com.peltavex.teamup.data.model

import com.squareup.moshi.Json

/**
 * The device's notice blocking settings as the push host keeps them; see PutBlockNoticeRequest.
 */
data class BlockNoticeSetting(
        @Json(name = "block") val block: Int = 0,
        @Json(name = "limit") val limit: Int = 0,
        @Json(name = "disabled") val disabled: Int = 0,
        @Json(name = "start") val start: String = "",
        @Json(name = "end") val end: String = ""
)
