package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Answer of the token endpoint to a PIN check: a token when the PIN is right. */
@JsonClass(generateAdapter = true)
data class CheckPinResponse(
    @Json(name = "access_token") val accessToken: String?
)
