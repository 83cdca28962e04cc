package com.peltavex.teamup.data.model.extra.department

import com.bluelinelabs.logansquare.annotation.JsonObject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "extra" block of a department; nhExtra is its "nh" block, null when absent.
 */
@JsonObject
@JsonClass(generateAdapter = true)
class DepartmentCompanyExtras {
    @Json(name = "nh") var nhExtra: NhDepartmentExtra? = null
}
