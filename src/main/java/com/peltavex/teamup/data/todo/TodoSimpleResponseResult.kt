package com.peltavex.teamup.data.todo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The todo box page the edge host answers: result.todoList (data.value is the same list). */
@JsonClass(generateAdapter = true)
data class TodoSimpleResponseResult(
    @Json(name = "result") val result: TodoSimpleResponseList
) {
    val data: TodoSimpleResponseList get() = result
}

@JsonClass(generateAdapter = true)
data class TodoSimpleResponseList(
    @Json(name = "todoList") val todoList: List<TodoSimpleResponse>
) {
    val value: List<TodoSimpleResponse> get() = todoList
}
