/*
 * Moshi reads a file attached to a note through generated adapters, with the thumbnail as a nested
 * type. Since every field is nullable, a missing or null key becomes null instead of failing the
 * read.
 */
package com.peltavex.teamup.api.retrofit.response.note

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A file attached to a note's detail; every field may be absent.
 */
@JsonClass(generateAdapter = true)
data class NoteFileEntry(
    @Json(name = "id") val fileId: String?,
    @Json(name = "owner") val ownerId: Long?,
    @Json(name = "size") val size: Long?,
    @Json(name = "created") val createdTime: Long?,
    @Json(name = "type") val type: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "thumbnail") val thumbnail: Thumbnail?,
) {
    @JsonClass(generateAdapter = true)
    data class Thumbnail(
        @Json(name = "url") val url: String?,
        @Json(name = "name") val name: String?,
        @Json(name = "width") val width: Int?,
        @Json(name = "height") val height: Int?,
    )
}
