package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One page of chat files found by a search. */
@JsonClass(generateAdapter = true)
data class HistorySearchChatResult(
    @Json(name = "chats") val chats: List<HistorySearchFileChat>
)
