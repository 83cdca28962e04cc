package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a file link request: the ids of the files to link. */
@JsonClass(generateAdapter = true)
data class GetFileLinkBody(
    @Json(name = "ids") val fileIds: List<String>
)
