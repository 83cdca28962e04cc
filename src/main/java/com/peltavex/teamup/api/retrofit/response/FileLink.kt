package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Answer to a file link request: one link a file. */
@JsonClass(generateAdapter = true)
data class FileLink(
    @Json(name = "links") val links: List<String>
)
