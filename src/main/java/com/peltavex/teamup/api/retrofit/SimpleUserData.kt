package com.peltavex.teamup.api.retrofit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One user of getTeamUsersSummary: the few fields a list row shows. */
@JsonClass(generateAdapter = true)
data class SimpleUserData(
        @Json(name="index") val memberId: Long,
        @Json(name="name") val name: String?,
        @Json(name="profile_image") val imagePath: String?,
        @Json(name="thumbnail") val thumbPath: String?,
        @Json(name="department_index") val departmentId: Long?,
        @Json(name="position") val position: Long = 0L,
        @Json(name="join_date") val joiningDate: Long?
)
