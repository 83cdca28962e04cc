package com.peltavex.teamup.data.model.extra.department

import com.bluelinelabs.logansquare.annotation.JsonObject

import com.squareup.moshi.JsonClass

/**
 * The "extra" block of a department. Nothing reads its fields, so it carries none.
 */
@JsonObject
@JsonClass(generateAdapter = true)
class DepartmentCompanyExtras
