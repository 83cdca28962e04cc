package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json

/** Answer of the notice host: how many notices were posted since the given time. */
class NoticeCount(
    @Json(name = "count") val count: Int = 0
)
