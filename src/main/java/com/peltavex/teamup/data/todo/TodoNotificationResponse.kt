package com.peltavex.teamup.data.todo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only detailType is nullable, so it alone may be absent or null; any other missing key fails
 * parsing.
 */
@JsonClass(generateAdapter = true)
data class TodoNotificationResponse(
    @Json(name = "notiSeq") val notiSeq: Long,
    @Json(name = "teamSeq") val teamSeq: Long,
    @Json(name = "todoSeq") val todoSeq: Long,
    @Json(name = "userSeq") val userSeq: Long,
    @Json(name = "createdUserSeq") val createdUserSeq: Long,
    @Json(name = "type") val type: String,
    @Json(name = "detailType") val detailType : List<String>?,
    @Json(name = "status") val status: Int,
    @Json(name = "title") val title: String,
    @Json(name = "created") val created: Long
)
