package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json

/**
 * The news counts of several teams, one entry per team asked for.
 */
class BadgeCountData(
        @Json(name = "team")
        val team: List<TeamBadgeCountData> = emptyList()
)
