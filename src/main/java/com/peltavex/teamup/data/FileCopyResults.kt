package com.peltavex.teamup.data

import com.peltavex.teamup.data.model.FileCopyResult
import com.squareup.moshi.Json

/**
 * The server's answer to a file copy request: one result per copied file.
 */
class FileCopyResults(
    @Json(name = "body") val body: List<FileCopyResult>?
)
