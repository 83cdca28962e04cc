/*
 * Holds one user search result decoded from JSON by a Moshi-generated adapter, with each
 * constructor property mapped from its snake_case key. The nested department is decoded as its own
 * object, and the profile image URL is held in a mutable property in the class body.
 */
package com.peltavex.teamup.api.retrofit.response

import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchedUserInfo(
    @Json(name = "index") val index: Long,
    @Json(name = "name") val name: String,
    @Json(name = "email") val email: String,
    @Json(name = "account") val account: String,
    @Json(name = "organization_index") val _orgIndex: Long?,
    @Json(name = "job_title") val jobTitle: String?,
    @Json(name = "position") val position: String?,
    @Json(name = "duty") val duty: String?,
    @Json(name = "user_status") val userStatus: String?,
    @Json(name = "status") val _status: String?,
    @Json(name = "is_primary") val isPrimaryProfile: Boolean?,
    @Json(name = "pc_status") val _pcStatus: String?,
    @Json(name = "mobile_status") val _mobileStatus: String?,
    @Json(name = "mobile") val _mobile: String?,
    @Json(name = "phone") val _phone: String?,
    @Json(name = "message") val _message: String?,
    @Json(name = "department") val department: SimpleDepartmentInfo?,
    @Json(name = "extra") val extras: UserCompanyExtras?,
    @Json(name = "label") val _label: String?,
    @Json(name = "label_idx") val _labelIndex: Long?
) {
    /**
     * Declared outside the constructor, so the generated adapter sets it after construction. If
     * the JSON has no profile_image key, it keeps the empty-string default.
     */
    @Json(name = "profile_image")
    var profileImage: String? = ""

    /**
     * Falls back to 0 when there is no department, so callers always get a non-null Long.
     */
    fun getDepartmentIndex(): Long {
        return department?.index ?: 0L
    }
}
