package com.peltavex.teamup.data.todo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A comment written by hand into a todo's change log. */
@JsonClass(generateAdapter = true)
data class TodoManualChangeLogBody(
    @Json(name = "manual") val manual: String
)
