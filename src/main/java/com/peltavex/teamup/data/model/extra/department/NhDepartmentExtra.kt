package com.peltavex.teamup.data.model.extra.department

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "nh" block of a department's extras: companyType 1 marks a contractor department and 0 an
 * own one; a department shows in the organogram when visibility is 0.
 */
@JsonClass(generateAdapter = true)
class NhDepartmentExtra {
    @Json(name = "company_type") var companyType: Int? = null
    @Json(name = "visibility") var visibility: Int? = null
}
