package com.peltavex.teamup.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One recipient (or CC) of a note as it is sent: the user's index and name. */
@JsonClass(generateAdapter = true)
data class NoteUser(
    @Json(name = "user") val userIndex: Long,
    @Json(name = "name") val userName: String
)
