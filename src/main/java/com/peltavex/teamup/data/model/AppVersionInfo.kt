package com.peltavex.teamup.data.model

import com.squareup.moshi.Json

/**
 * The newest app version the server offers: an installed versionCode below it must update.
 * versionCode is what the application compares, buildVersion what the lock screen compares.
 */
data class AppVersionInfo(
    @Json(name = "versionCode") val versionCode: Int,
    @Json(name = "buildVersion") val buildVersion: Int
)
