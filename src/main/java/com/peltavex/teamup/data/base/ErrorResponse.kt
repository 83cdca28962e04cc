package com.peltavex.teamup.data.base

import com.squareup.moshi.JsonClass

/**
 * Error body the edge host sends with a refused request: its error code and, for a limit error,
 * the limit in data.
 */
@JsonClass(generateAdapter = true)
data class ErrorResponse(
    val code: Int = 0,
    val data: Long = 0
)
