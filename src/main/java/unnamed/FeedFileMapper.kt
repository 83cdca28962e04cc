package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchFeedResult
import com.peltavex.teamup.api.retrofit.response.HistorySearchFileFeed
import com.peltavex.teamup.api.retrofit.response.SearchThumbnail
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ThumbnailInfo
import io.reactivex.functions.Function

/** The board search's first step: each found file of a post or reply as a FileInfo of the team, with its post. */
class FeedFileMapper(private val teamIndex: Long) :
    Function<HistorySearchFeedResult, List<Pair<FileInfo, HistorySearchFileFeed>>> {
    override fun apply(result: HistorySearchFeedResult): List<Pair<FileInfo, HistorySearchFileFeed>> =
        result.feeds.map { found ->
            foundFile(teamIndex, found.fileId, found.fileName, found.fileType, found.fileSize, found.fileCreatedTime,
                found.fileOwnerIndex ?: found.feedWriterIndex, found.thumbnail).apply {
                feedId = found.feedIndex
                replyId = found.replyIndex ?: 0L
            } to found
        }
}

/** A file that a search found, as a FileInfo of the team (the chat and board searches' first step). */
fun foundFile(teamIndex: Long, id: String, fileName: String, fileType: String, fileSize: Long, created: Long,
              owner: Long, found: SearchThumbnail?) = FileInfo().apply {
    fileId = id
    name = fileName
    type = fileType
    size = fileSize
    createdTime = created
    modifiedTime = created
    ownerId = owner
    rootId = teamIndex
    thumbnail = found?.let { ThumbnailInfo().apply { applyUrl(it.url); width = it.width; height = it.height; size = it.size } }
}
