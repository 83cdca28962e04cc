/*
 * Moshi-generated model of one public feed group, mapping lowercase JSON keys onto camelCase
 * properties.
 */
package com.peltavex.teamup.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublicFeedGroupInfo(
    @Json(name = "team") val team: Long,
    @Json(name = "feedgroup") val feedGroup: Long,
    @Json(name = "groupname") val groupName: String,
    @Json(name = "state") val state: Int,
    @Json(name = "usercount") val userCount: Int,
    @Json(name = "feedcount") val feedCount: Int,
    @Json(name = "description") val description: String,
    @Json(name = "created") val created: Long,
    @Json(name = "thumbnail") val thumbnail: ThumbnailInfoMoshi?
)
