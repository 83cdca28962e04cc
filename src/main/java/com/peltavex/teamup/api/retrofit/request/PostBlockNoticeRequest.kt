package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json

/**
 * Asks the push host for the notice blocking settings of the device with this push token.
 */
data class PostBlockNoticeRequest(
        @Json(name = "token") val token: String?
)
