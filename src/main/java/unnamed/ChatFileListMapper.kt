package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchChatResult
import com.peltavex.teamup.api.retrofit.response.HistorySearchFileChat
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ThumbnailInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/** The chat search's first step: each found file of a message as a FileInfo of the team, with its message. */
class ChatFileListMapper(private val fileRepository: FileRepository, private val teamIndex: Long) :
    Function<HistorySearchChatResult, Single<List<Pair<FileInfo, HistorySearchFileChat>>>> {
    override fun apply(result: HistorySearchChatResult): Single<List<Pair<FileInfo, HistorySearchFileChat>>> =
        Single.just(result.chats.map { found ->
            FileInfo().apply {
                fileId = found.fileId
                name = found.fileName
                type = found.fileType
                size = found.fileSize
                createdTime = found.fileCreatedTime
                modifiedTime = found.fileCreatedTime
                ownerId = found.fileOwnerIndex ?: found.userIndex
                msgId = found.msgIndex
                room = found.roomIndex
                rootId = teamIndex
                thumbnail = found.thumbnail?.let { ThumbnailInfo().apply { applyUrl(it.url); width = it.width; height = it.height; size = it.size } }
            } to found
        })
}
