package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json

/** One copy of plain (cloud) files: the ids of the files to copy. */
data class CopyNormalFile(
    @Json(name = "ids") val fileIndices: List<String>
)
