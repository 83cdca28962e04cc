package com.peltavex.teamup.api.retrofit.response.note

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One page of an inbox or sent note list.
 */
@JsonClass(generateAdapter = true)
data class NoteListResult(
    @Json(name = "notes") val notes: List<NoteEntry>,
)
