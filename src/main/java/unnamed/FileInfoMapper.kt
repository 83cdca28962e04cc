/*
 * Turns a file from a history search and its room into a FileInfo paired with that same room.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchFileChat
import com.peltavex.teamup.api.retrofit.response.SearchThumbnail
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ThumbnailInfo
import io.reactivex.functions.Function

internal class FileInfoMapper(private val owner: ChatHistoryMapper)
    : Function<Pair<HistorySearchFileChat, CategoryChat>, Pair<FileInfo, CategoryChat>> {
    override fun apply(item: Pair<HistorySearchFileChat, CategoryChat>): Pair<FileInfo, CategoryChat> {
        val historyFile = item.first
        val room = item.second

        val file = FileInfo().apply {
            fileId = historyFile.fileId
            name = historyFile.fileName
            type = historyFile.fileType
            createdTime = historyFile.fileCreatedTime
            size = historyFile.fileSize
            // A null owner index keeps the FileInfo's existing ownerId.
            ownerId = historyFile.fileOwnerIndex ?: ownerId
            // A missing search thumbnail gives a null thumbnail; otherwise its url, id, size and
            // dimensions are copied into a new ThumbnailInfo.
            thumbnail = historyFile.thumbnail?.let { thumb: SearchThumbnail ->
                ThumbnailInfo().also {
                    it.applyUrl(thumb.url)
                    it.fileId = thumb.id
                    it.date = thumb.id
                    it.size = thumb.size
                    it.width = thumb.width
                    it.height = thumb.height
                }
            }
            msgId = historyFile.msgIndex
            // The this. prefix is needed because the local val room would otherwise shadow the
            // property; the file takes its room from the search hit, while the returned pair keeps
            // the input room.
            this.room = historyFile.roomIndex
            // rootId comes from the owning mapper's chatId, so it is the same for every item that
            // mapper handles.
            rootId = owner.chatId
        }

        return Pair(file, room)
    }

}
