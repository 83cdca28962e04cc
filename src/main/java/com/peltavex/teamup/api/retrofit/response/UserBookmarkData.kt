package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One of the user's bookmarks, named by its path, with the users filed under it. */
@JsonClass(generateAdapter = true)
data class UserBookmarkData(
    @Json(name = "path") val path: String,
    @Json(name = "users") val users: List<BookmarkUserData>? = null
)
