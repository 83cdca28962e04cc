package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.annotation.JsonObject

import com.squareup.moshi.JsonClass

/**
 * The "hshi" block of a user's company extras. Nothing reads its fields, so it carries none.
 */
@JsonObject
@JsonClass(generateAdapter = true)
class HSHIUserExtra
