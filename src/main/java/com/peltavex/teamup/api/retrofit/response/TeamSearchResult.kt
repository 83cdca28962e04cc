package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer of searchTeam: the matching departments and users of the team; either may be absent. */
@JsonClass(generateAdapter = true)
data class TeamSearchResult(
    @Json(name = "team") val teamId: Long,
    @Json(name = "departments") val departments: List<SimpleDepartmentInfo>?,
    @Json(name = "users") val users: List<SearchedUserInfo>?
)
