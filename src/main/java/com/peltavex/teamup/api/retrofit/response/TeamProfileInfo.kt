/*
 * Holds one team member's profile as decoded from JSON by Moshi, keeping the wire field names on
 * the constructor properties. The constructor fields come from the JSON in one step, while
 * profileImage sits in the class body, so it lives outside the data-class equals, hashCode, copy
 * and component functions.
 */
package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With Moshi's generated adapter, a non-null constructor property such as index, name, status,
 * role or is_profile that is missing or null in the JSON makes decoding throw; the nullable ones
 * just stay null.
 */
@JsonClass(generateAdapter = true)
data class TeamProfileInfo(
    @Json(name = "index") val index: Long,
    @Json(name = "name") val name: String,
    @Json(name = "status") val status: String,
    @Json(name = "role") val role: List<String>,
    @Json(name = "is_profile") val is_profile: Boolean,
    @Json(name = "message") val message: String?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "position") val position: String?,
    @Json(name = "job_title") val job_title: String?,
    @Json(name = "duty") val duty: String?,
    @Json(name = "department") val department: SimpleDepartmentInfo?,
    @Json(name = "user_status") val userStatus: String?,
    @Json(name = "birthday") val birthDay: String?,
    @Json(name = "visible_mobile") val visibleMobile: Boolean?,
    @Json(name = "visible_email") val visibleEmail: Boolean?,
    @Json(name = "etc") val etc: String?
) {
    /**
     * Left null when the JSON has no profile_image key, and it can be reassigned after decoding.
     */
    @Json(name = "profile_image")
    var profileImage: String? = null

    /** The job title, under the name ProfileCombiner reads. */
    val jobTitle: String? get() = job_title

    /**
     * Lists the constructor properties in declaration order and leaves out profileImage and the
     * jobTitle alias.
     */
    override fun toString(): String {
        return "TeamProfileInfo(index=${index}," +
                " name=${name}," +
                " status=${status}," +
                " role=${role}," +
                " is_profile=${is_profile}," +
                " message=${message}," +
                " mobile=${mobile}," +
                " phone=${phone}," +
                " position=${position}," +
                " job_title=${job_title}," +
                " duty=${duty}," +
                " department=${department}," +
                " userStatus=${userStatus}," +
                " birthDay=${birthDay}," +
                " visibleMobile=${visibleMobile}," +
                " visibleEmail=${visibleEmail}," +
                " etc=${etc})"
    }
}
