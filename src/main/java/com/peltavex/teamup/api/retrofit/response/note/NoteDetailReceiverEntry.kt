package com.peltavex.teamup.api.retrofit.response.note

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A receiver (to or cc) of a note's detail: readtime and confirmtime are absent until then.
 */
@JsonClass(generateAdapter = true)
data class NoteDetailReceiverEntry(
    @Json(name = "user") val userIndex: Long,
    @Json(name = "readtime") val readTime: Long?,
    @Json(name = "confirmtime") val confirmTime: Long?,
)
