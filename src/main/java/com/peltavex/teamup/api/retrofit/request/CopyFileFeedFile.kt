package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json

/** The files of one feed, or of one of its replies when replyIdx is set, to copy. */
data class CopyFileFeedFile(
    @Json(name = "feed") val feedIdx: Long,
    @Json(name = "reply") val replyIdx: Long?,
    @Json(name = "ids") val fileIndices: List<String>
)
