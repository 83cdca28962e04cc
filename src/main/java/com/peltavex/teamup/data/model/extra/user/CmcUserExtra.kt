/*
 * Holds four string settings of a user, mapped under the same snake_case keys by both LoganSquare
 * and Moshi.
 */
package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonObject
@JsonClass(generateAdapter = true)
class CmcUserExtra {
    /**
     * Non-null with "" defaults, so a missing key gives an empty string instead of null.
     */
    @JsonField(name = ["company_id"]) @Json(name = "company_id") var companyId: String = ""
    @JsonField(name = ["company_host"]) @Json(name = "company_host") var companyHost: String = ""
    @JsonField(name = ["mind_talk"]) @Json(name = "mind_talk") var mindTalk: String? = null
    @JsonField(name = ["android_rtls"]) @Json(name = "android_rtls") var rtls: String? = null

    /**
     * Null fields print as 'null' inside the quotes.
     */
    override fun toString() = "CmcUserExtra{" +
            "companyId='" + companyId + '\'' +
            ", companyHost='" + companyHost + '\'' +
            ", mindTalk='" + mindTalk + '\'' +
            ", rtls='" + rtls + '\'' +
            '}'
}
