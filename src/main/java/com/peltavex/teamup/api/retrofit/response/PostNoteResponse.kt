package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Answer to a new note or note reply: data is the note's index. */
@JsonClass(generateAdapter = true)
data class PostNoteResponse(
    @Json(name = "data") val data: Long
)
