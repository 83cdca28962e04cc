/*
 * Holds one department read from a JSON response by Moshi, linked to its parent through the
 * nullable parent index.
 */
package com.peltavex.teamup.api.retrofit.response

import com.peltavex.teamup.data.model.extra.department.DepartmentCompanyExtras
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects a missing or null index or name, while parent and extra may be
 * absent.
 */
@JsonClass(generateAdapter = true)
data class SimpleDepartmentInfo(
        @Json(name = "index")
        val index: Long,
        @Json(name = "name")
        val name: String,
        @Json(name = "parent")
        val parent: Long?,
        @Json(name = "extra")
        val extras: DepartmentCompanyExtras?
) {
}
