package com.peltavex.teamup.data.todo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A page of a todo's change logs: result.changeLogList (data.changeLogs is the same list). */
@JsonClass(generateAdapter = true)
data class TodoChangeLogResponseListResult(
    @Json(name = "result") val result: TodoChangeLogResponseList
) {
    val data: TodoChangeLogResponseList get() = result
}

@JsonClass(generateAdapter = true)
data class TodoChangeLogResponseList(
    @Json(name = "changeLogList") val changeLogList: List<TodoChangeLogResponse>
) {
    val changeLogs: List<TodoChangeLogResponse> get() = changeLogList
}
