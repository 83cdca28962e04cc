package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a feed group admin update: the ids of all the group's admins. */
@JsonClass(generateAdapter = true)
data class PutFeedGroupAdminsRequest(
    @Json(name = "admins") val admins: List<Long>
)
