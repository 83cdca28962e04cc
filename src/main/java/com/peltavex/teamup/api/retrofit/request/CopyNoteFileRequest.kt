package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a copy of note files into the cloud: the files, grouped by note. */
@JsonClass(generateAdapter = true)
data class CopyNoteFileRequest(
    @Json(name = "notes") val files: List<CopyNoteFile>
)
