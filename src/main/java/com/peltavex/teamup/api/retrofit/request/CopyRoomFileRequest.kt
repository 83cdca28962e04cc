package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a copy of chat room files into the cloud: the messages that carry them, by room. */
@JsonClass(generateAdapter = true)
data class CopyRoomFileRequest(
    @Json(name = "rooms") val files: List<CopyRoomFile>
)
