/*
 * Describes the JSON body for setting a new password on an account.
 */
package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Kotlin property newPassword is sent under the JSON key new_password.
 */
@JsonClass(generateAdapter = true)
data class NewPasswordRequest(
        @Json(name="account") val account: String,
        @Json(name="new_password") val newPassword: String
)
