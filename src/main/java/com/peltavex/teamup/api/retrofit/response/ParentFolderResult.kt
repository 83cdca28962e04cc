package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The folders above a cloud file, nearest first. */
@JsonClass(generateAdapter = true)
data class ParentFolderResult(
    @Json(name = "folders") val folders: List<ParentFolder>
)

/** One folder above a cloud file and the folder that holds it. */
@JsonClass(generateAdapter = true)
data class ParentFolder(
    @Json(name = "id") val folderId: String,
    @Json(name = "name") val folderName: String,
    @Json(name = "parent") val parentId: String?
)
