package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of getTeamUsersSummary: the users to summarize; organization narrows it to one
 * organization's profiles and is left out when null.
 */
@JsonClass(generateAdapter = true)
data class GetTeamUsersSummaryRequest(
        @Json(name="users") val users: List<Long>,
        @Json(name="organization") val organization: Long?
)
