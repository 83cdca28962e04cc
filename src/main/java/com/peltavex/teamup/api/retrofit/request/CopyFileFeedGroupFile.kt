package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json

/** The feed files to copy out of one feed group. */
data class CopyFileFeedGroupFile(
    @Json(name = "feedgroup") val feedGroupIdx: Long,
    @Json(name = "feeds") val fileFeedFileList: List<CopyFileFeedFile>
)
