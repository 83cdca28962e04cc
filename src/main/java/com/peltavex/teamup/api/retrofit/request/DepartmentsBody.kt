package com.peltavex.teamup.api.retrofit.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of a department member lookup: the ids of the departments, possibly none. */
@JsonClass(generateAdapter = true)
data class DepartmentsBody(
    @Json(name = "departments") val departments: List<Long>
)
