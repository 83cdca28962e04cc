/*
 * Moshi-decoded pair of a folder's id and name from a JSON response.
 */
package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchFolder(
    @Json(name = "id") val folderId: String,
    @Json(name = "name") val folderName: String
)
