package com.peltavex.teamup.api.retrofit.response.note

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One page of notes found by a keyword search.
 */
@JsonClass(generateAdapter = true)
data class NoteSearchResult(
    @Json(name = "notes") val notes: List<NoteSearchEntry>,
)
