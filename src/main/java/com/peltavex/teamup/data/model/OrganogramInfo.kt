package com.peltavex.teamup.data.model

import com.squareup.moshi.Json

/**
 * The partner organization chart: which partner users belong to which department.
 */
data class OrganogramInfo(
        @Json(name = "contractors") val contractors: List<Contractor> = emptyList()
) {
    data class Contractor(
            @Json(name = "department") val departmentIndex: Long,
            @Json(name = "user") val userIndex: Long
    )
}
