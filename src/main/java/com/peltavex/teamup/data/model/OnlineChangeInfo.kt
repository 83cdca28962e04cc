package com.peltavex.teamup.data.model

import com.squareup.moshi.Json

/**
 * The PC and mobile statuses of some of a team's users, keyed by user index as text, e.g.
 * {"3": "on_line"}. A missing map reads as empty.
 */
class OnlineChangeInfo(
    @Json(name = "team") val teamIndex: Long = 0L,
    @Json(name = "pc_statuses") val pcStatuses: Map<String, String> = emptyMap(),
    @Json(name = "mobile_statuses") val mobileStatuses: Map<String, String> = emptyMap()
)
