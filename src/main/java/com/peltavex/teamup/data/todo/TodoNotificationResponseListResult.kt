package com.peltavex.teamup.data.todo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A page of the todo notifications of a team: result.notis. */
@JsonClass(generateAdapter = true)
data class TodoNotificationResponseListResult(
    @Json(name = "result") val result: TodoNotificationResponseList
)

@JsonClass(generateAdapter = true)
data class TodoNotificationResponseList(
    @Json(name = "notis") val notis: List<TodoNotificationResponse>
)
