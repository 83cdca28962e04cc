/*
 * Converts each feed of a history search result into a pair of a FileInfo and a BaseCoroutine,
 * keeping the result order. The BaseCoroutine is a CategoryFeed when the feed has no reply index
 * and a ReplyCategoryFeed otherwise. The FileInfo copies the file fields and thumbnail data of the
 * same feed.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchFeedResult
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ThumbnailInfo
import io.reactivex.functions.Function

class SearchResultMapper(private val ownerId: Long) :
        Function<HistorySearchFeedResult, List<Pair<FileInfo, BaseCoroutine>>> {
    override fun apply(result: HistorySearchFeedResult): List<Pair<FileInfo, BaseCoroutine>> {
        return result.feeds.map { nonNullLastFileInfo ->
            val basicCoroutine: BaseCoroutine = if (nonNullLastFileInfo.replyIndex == null) {
                CategoryFeed(nonNullLastFileInfo.feedIndex,
                        nonNullLastFileInfo.feedGroupIndex,
                        nonNullLastFileInfo.feedGroupName)
            } else {
                ReplyCategoryFeed(nonNullLastFileInfo.feedIndex,
                        nonNullLastFileInfo.feedGroupIndex,
                        nonNullLastFileInfo.feedGroupName,
                        nonNullLastFileInfo.replyIndex,
                        nonNullLastFileInfo.replyParentIndex)
            }

            Pair(FileInfo().apply {
                fileId = nonNullLastFileInfo.fileId
                name = nonNullLastFileInfo.fileName
                type = nonNullLastFileInfo.fileType
                createdTime = nonNullLastFileInfo.fileCreatedTime
                size = nonNullLastFileInfo.fileSize
                // The constructor's ownerId is used when the feed has no file owner index. It is
                // also always used as rootId.
                ownerId = nonNullLastFileInfo.fileOwnerIndex ?: this@SearchResultMapper.ownerId
                // A missing thumbnail leaves thumbnail null. Otherwise the same url is copied into
                // both url and originalUrl.
                thumbnail = nonNullLastFileInfo.thumbnail?.run {
                    ThumbnailInfo().apply {
                        url = this@run.url
                        originalUrl = this@run.url
                        width = this@run.width
                        height = this@run.height
                        size = this@run.size
                    }
                }
                feedId = nonNullLastFileInfo.feedIndex
                // replyId is set only when a reply index exists, so plain feeds keep FileInfo's
                // default.
                nonNullLastFileInfo.replyIndex?.let { replyId = it }
                rootId = this@SearchResultMapper.ownerId
            }, basicCoroutine)
        }
    }
}
