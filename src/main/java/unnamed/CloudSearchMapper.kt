/*
 * Converts a cloud search response into file models paired with a tag, for use as an RxJava map
 * step. Each search file becomes one FileInfo. Its parent folder and thumbnail are copied into new
 * Folder and ThumbnailInfo objects when present. The mapper's own team index is written onto every
 * file.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.CloudSearchResult
import com.peltavex.teamup.api.retrofit.response.SearchFolder
import com.peltavex.teamup.api.retrofit.response.SearchThumbnail
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.Folder
import com.peltavex.teamup.data.model.ThumbnailInfo
import io.reactivex.functions.Function

class CloudSearchMapper(
    val teamIndex: Long,
) : Function<CloudSearchResult, List<Pair<FileInfo, SearchResultTag>>> {
    /**
     * Output order follows searchResult.files, and an empty file list gives an empty list.
     */
    override fun apply(searchResult: CloudSearchResult): List<Pair<FileInfo, SearchResultTag>> {
        return searchResult.files.map {
            val searchFolder: SearchFolder? = it.parentFolder
            // A null parent folder leaves parentFolder null instead of creating an empty Folder.
            val folder: Folder? = searchFolder?.let { folder ->
                Folder().apply {
                    folderId = folder.folderId
                    folderName = folder.folderName
                }
            }

            val searchThumbnail: SearchThumbnail? = it.thumbnail

            val fileInfo = FileInfo().apply {
                fileId = it.fileId
                name = it.fileName
                type = it.fileType
                createdTime = it.fileCreatedTime
                modifiedTime = it.fileModifiedTime
                size = it.fileSize
                thumbnail = searchThumbnail?.let { searchThumbnail ->
                    ThumbnailInfo().apply {
                        // url is assigned after applyUrl, so whatever applyUrl gives url is then
                        // replaced by searchThumbnail.url.
                        applyUrl(searchThumbnail.url)
                        url = searchThumbnail.url
                        path = searchThumbnail.path
                        width = searchThumbnail.width
                        height = searchThumbnail.height
                    }
                }
                // The qualified this reaches the mapper's property, because plain teamIndex inside
                // this apply block names FileInfo's own property.
                teamIndex = this@CloudSearchMapper.teamIndex  //부모 team index
                location = it.location
                parentFolder = folder
                commentCount = it.commentCount
                feedCount = it.feedCount
                noteCount = it.noteCount
            }

            // Every file is paired with the same SearchResultTag object.
            Pair(fileInfo, SearchResultTag)
        }
    }
}
