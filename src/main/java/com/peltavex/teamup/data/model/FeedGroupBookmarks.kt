package com.peltavex.teamup.data.model

import com.squareup.moshi.Json

/**
 * The user's feed group bookmarks: each folder by its path ("/" the top, "/a/b/" a subfolder)
 * with the groups filed in it.
 */
class FeedGroupBookmarks(
    @Json(name = "tags") val folders: List<Folder> = emptyList()
) {
    class Folder(
        @Json(name = "path") val path: String,
        @Json(name = "feedgroups") val feedGroups: List<Group> = emptyList()
    )

    class Group(
        @Json(name = "feedgroup") val feedGroupId: Long,
        @Json(name = "team") val teamId: Long,
        @Json(name = "groupname") val groupName: String?,
        @Json(name = "newfeed") val newFeedCount: Int = 0,
        @Json(name = "thumbnail") val thumbnail: ThumbnailInfoMoshi? = null
    )
}
