package com.peltavex.teamup.data.todo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One todo as the edge host answers it: result holds the todo. */
@JsonClass(generateAdapter = true)
data class TodoDetailResponse(
    @Json(name = "result") val result: TodoDetailResponseResult
)
