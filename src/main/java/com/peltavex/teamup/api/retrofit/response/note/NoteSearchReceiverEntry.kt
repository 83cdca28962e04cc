package com.peltavex.teamup.api.retrofit.response.note

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A receiver of a note found by a search.
 */
@JsonClass(generateAdapter = true)
data class NoteSearchReceiverEntry(
    @Json(name = "user") val userIndex: Long,
)
