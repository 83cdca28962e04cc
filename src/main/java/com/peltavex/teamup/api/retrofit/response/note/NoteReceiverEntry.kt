package com.peltavex.teamup.api.retrofit.response.note

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A receiver (to or cc) of a listed note: readtime is absent while unread.
 */
@JsonClass(generateAdapter = true)
data class NoteReceiverEntry(
    @Json(name = "user") val userIndex: Long,
    @Json(name = "readtime") val readTime: Long?,
)
