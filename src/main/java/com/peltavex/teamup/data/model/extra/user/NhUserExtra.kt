package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "nh" block of a user's company extras; the company code picks the company's banners.
 */
@JsonObject
@JsonClass(generateAdapter = true)
class NhUserExtra {
    @JsonField(name = ["company_code"]) @Json(name = "company_code") var companyCode: String = ""
}
