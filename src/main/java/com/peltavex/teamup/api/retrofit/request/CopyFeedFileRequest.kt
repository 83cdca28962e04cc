package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a copy of feed files into the cloud: the files, grouped by feed group. */
@JsonClass(generateAdapter = true)
data class CopyFeedFileRequest(
    @Json(name = "feedgroups") val files: List<CopyFileFeedGroupFile>
)
