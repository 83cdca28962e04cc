/*
 * Holds one file from a cloud search result as decoded by Moshi, with a static converter that
 * turns a list of them into the app's FileInfo model. Size and counts fall back to zero when the
 * JSON omits them, and location, folder and thumbnail fall back to null; those defaults carry
 * through to FileInfo. The converter keeps the list order and builds a new FileInfo, Folder and
 * ThumbnailInfo for each entry.
 */
package com.peltavex.teamup.api.retrofit.response

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.Folder
import com.peltavex.teamup.data.model.ThumbnailInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudSearchFile(
    @Json(name = "id")
    val fileId: String,
    @Json(name = "type")
    val fileType: String,
    @Json(name = "name")
    val fileName: String,
    @Json(name = "created")
    val fileCreatedTime: Long,
    @Json(name = "modified")
    val fileModifiedTime: Long,
    @Json(name = "size")
    val fileSize: Long = 0,
    @Json(name = "location")
    val location: String? = null,
    @Json(name = "folder")
    val parentFolder: SearchFolder? = null,
    @Json(name = "thumbnail")
    val thumbnail: SearchThumbnail? = null,
    @Json(name = "chatcount")
    val chatCount: Int = 0,
    @Json(name = "feedcount")
    val feedCount: Int = 0,
    @Json(name = "notecount")
    val noteCount: Int = 0
) {
    /** The number of chats the file is in, under the name the cloud search's mapper reads it by. */
    val commentCount: Int get() = chatCount

    companion object {
        @JvmStatic
        fun toFileInfoList(file: List<CloudSearchFile>): List<FileInfo> {
            // Maps one to one in order, so an empty input list gives an empty result.
            return file.map {
                FileInfo().apply {
                    fileId = it.fileId
                    type = it.fileType
                    name = it.fileName
                    createdTime = it.fileCreatedTime
                    modifiedTime = it.fileModifiedTime
                    size = it.fileSize
                    location = it.location
                    // A missing folder stays null rather than producing an empty Folder.
                    folder = it.parentFolder?.let { searchFolder ->
                        Folder(searchFolder.folderId, searchFolder.folderName)
                    }
                    thumbnail = it.thumbnail?.let { searchThumbnailInfo ->
                        ThumbnailInfo().also { thumbnailInfo ->
                            thumbnailInfo.applyUrl(searchThumbnailInfo.url)
                            thumbnailInfo.url = searchThumbnailInfo.url
                            thumbnailInfo.width = searchThumbnailInfo.width
                            thumbnailInfo.height = searchThumbnailInfo.height
                            thumbnailInfo.size = searchThumbnailInfo.size
                        }
                    }
                    // The chat, feed and note counts copy straight across and keep the zero
                    // default when the JSON omitted them.
                    chatCount = it.chatCount
                    feedCount = it.feedCount
                    noteCount = it.noteCount
                }
            }
        }
    }
}
