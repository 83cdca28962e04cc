package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a copy of cloud files: the ids of the files, one entry a copy target. */
@JsonClass(generateAdapter = true)
data class CopyNormalFileRequest(
    @Json(name = "normals") val files: List<CopyNormalFile>
)
