package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json

/** The files of one chat room to copy, named by the messages that carry them. */
data class CopyRoomFile(
    @Json(name = "room") val roomIdx: Long,
    @Json(name = "msgs") val eventList: List<Long>
)
