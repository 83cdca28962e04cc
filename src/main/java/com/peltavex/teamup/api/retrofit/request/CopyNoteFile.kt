package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json

/** The files of one note to copy. */
data class CopyNoteFile(
    @Json(name = "note") val noteIdx: Long,
    @Json(name = "ids") val fileIndices: List<String>
)
