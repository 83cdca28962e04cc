package com.peltavex.teamup.data.todo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Marks one todo notification of a team with a status (0 unread, 1 checked, 2 read). */
@JsonClass(generateAdapter = true)
data class TodoChangeNotiStatusBody(
    @Json(name = "teamSeq") val teamSeq: Long,
    @Json(name = "notiSeq") val notiSeq: Long,
    @Json(name = "status") val status: Int
)
