/*
 * Holds one bookmarked user's record decoded from JSON, mapping the server's snake_case keys to
 * Kotlin properties; only the team and user indexes are required, every other field may be null.
 */
package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generation builds this class's adapter at compile time; decoding fails if team_idx
 * or user_idx is absent or null, since those two properties are non-null and have no default.
 */
@JsonClass(generateAdapter = true)
data class BookmarkUserData(
    @Json(name = "team_idx")
    val teamIndex: Long,
    @Json(name = "user_idx")
    val userIndex: Long,
    @Json(name = "department_index")
    val departmentIndex: Long?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "account")
    val account: String?,
    @Json(name = "profile_image")
    val profileImage: String?,
    @Json(name = "message")
    val message: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "pc_status")
    val pcStatus: String?,
    @Json(name = "mobile_status")
    val mobileStatus: String?,
    @Json(name = "phone")
    val phone: String?,
    @Json(name = "mobile")
    val mobile: String?,
    @Json(name = "position")
    val position: String?,
    @Json(name = "job_title")
    val jobTitle: String?,
    @Json(name = "user_status")
    val userStatus: String?,
    @Json(name = "organization_index")
    val orgIndex: Long?,
    @Json(name = "duty")
    val duty: String?,
)
{
    // Department index, or 0 when it is missing
    val id: Long get() = departmentIndex ?:0
}
