/*
 * Holds a Moshi-decoded record tying a feed to its feed group and user, with the group name and
 * content; all six fields are required, as none has a default.
 */
package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedFeedTag(
    @Json(name = "feedgroup")
    val feedGroupIndex: Long,
    @Json(name = "groupname")
    val feedGroupName: String,
    @Json(name = "feed")
    val feedIndex: Long,
    @Json(name = "user")
    val userIndex: Long,
    @Json(name = "len")
    val contentLength: Long,
    @Json(name = "content")
    val content: String
)
