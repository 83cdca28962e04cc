/*
 * Holds a profile decoded by Moshi from JSON, with nullable contact fields, a list of teams and
 * optional extras that callers read through getUserExtras instead of handling null.
 */
package com.peltavex.teamup.api.retrofit.response

import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyProfileInfo(
    @Json(name = "index") val index: Long,
    @Json(name = "name") val name: String,
    @Json(name = "account") val account: String,
    @Json(name = "email") val email: String?,
    @Json(name = "birthday") val birthday: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "teams") val teams: List<TeamProfileInfo>,
    @Json(name = "extra") var extras: UserCompanyExtras?
) {

    /**
     * Declared outside the constructor, so it is left out of the data-class equals, hashCode, copy
     * and toString, and starts as null.
     */
    @Json(name = "profile_image")
    var profileImage: String? = null

    /**
     * Replaces a null extras with a default UserCompanyExtras and keeps it, so repeated calls
     * return the same object.
     */
    fun getUserExtras(): UserCompanyExtras {
        if(extras == null) {
            extras = UserCompanyExtras()
        }

        return extras!!
    }
}
