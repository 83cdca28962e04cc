package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchFeedResult
import com.peltavex.teamup.api.retrofit.response.HistorySearchFileFeed
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ThumbnailInfo
import io.reactivex.functions.Function

/** The board search's first step: each found file of a post or reply as a FileInfo of the team, with its post. */
class FeedFileMapper(private val teamIndex: Long) :
    Function<HistorySearchFeedResult, List<Pair<FileInfo, HistorySearchFileFeed>>> {
    override fun apply(result: HistorySearchFeedResult): List<Pair<FileInfo, HistorySearchFileFeed>> =
        result.feeds.map { found ->
            FileInfo().apply {
                fileId = found.fileId
                name = found.fileName
                type = found.fileType
                size = found.fileSize
                createdTime = found.fileCreatedTime
                modifiedTime = found.fileCreatedTime
                ownerId = found.fileOwnerIndex ?: found.feedWriterIndex
                feedId = found.feedIndex
                replyId = found.replyIndex ?: 0L
                rootId = teamIndex
                thumbnail = found.thumbnail?.let { ThumbnailInfo().apply { applyUrl(it.url); width = it.width; height = it.height; size = it.size } }
            } to found
        }
}
