/*
 * Maps one note search result from JSON, a smaller record than NoteEntry with no team, cc, read
 * time or file count.
 */
package com.peltavex.teamup.api.retrofit.response.note

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When the to key is absent, the generated adapter uses an empty list; title has no default, so it
 * must be present.
 */
@JsonClass(generateAdapter = true)
data class NoteSearchEntry(
    @Json(name = "note") val noteIndex: Long,
    @Json(name = "user") val sendUserIndex: Long,
    @Json(name = "to") val receiveUsers: List<NoteSearchReceiverEntry> = emptyList(),
    @Json(name = "created") val createdTime: Long,
    @Json(name = "title") val title: String,
    @Json(name = "status") val status: Long?,
)
