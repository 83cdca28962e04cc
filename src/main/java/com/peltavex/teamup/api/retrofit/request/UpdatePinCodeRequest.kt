package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a PIN change: the new PIN. */
@JsonClass(generateAdapter = true)
data class UpdatePinCodeRequest(
    @Json(name = "pin") val pin: String
)
