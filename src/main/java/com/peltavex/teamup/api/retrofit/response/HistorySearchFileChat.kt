/*
 * Holds one file result from a chat history search, which Moshi decodes from short JSON keys such
 * as msg, room and size into typed fields.
 */
package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fails on a missing or null required key; only owner and thumbnail may be
 * absent, and they then default to null.
 */
@JsonClass(generateAdapter = true)
data class HistorySearchFileChat(
        @Json(name = "msg") val msgIndex: Long,
        @Json(name = "room") val roomIndex: Long,
        @Json(name = "user") val userIndex: Long,
        @Json(name = "name") val fileName: String,
        @Json(name = "size") val fileSize: Long,
        @Json(name = "created") val fileCreatedTime: Long,
        @Json(name = "id") val fileId: String,
        @Json(name = "type") val fileType: String,
        @Json(name = "owner") val fileOwnerIndex: Long? = null,
        @Json(name = "thumbnail") val thumbnail: SearchThumbnail? = null
)
