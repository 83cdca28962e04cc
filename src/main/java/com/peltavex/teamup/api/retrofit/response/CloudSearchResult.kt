package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One page of cloud files found by a keyword search.
 */
@JsonClass(generateAdapter = true)
data class CloudSearchResult(
    @Json(name = "files")
    @JvmField val files: List<CloudSearchFile>,
)
