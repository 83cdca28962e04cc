package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a password change: the account, its current password and the new one. */
@JsonClass(generateAdapter = true)
data class ChangePasswordRequest(
        @Json(name = "account") val account: String,
        @Json(name = "password") val password: String,
        @Json(name = "new_password") val newPassword: String
)
