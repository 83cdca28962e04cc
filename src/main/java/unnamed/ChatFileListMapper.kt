package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchChatResult
import com.peltavex.teamup.api.retrofit.response.HistorySearchFileChat
import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/** The chat search's first step: each found file of a message as a FileInfo of the team, with its message. */
class ChatFileListMapper(private val fileRepository: FileRepository, private val teamIndex: Long) :
    Function<HistorySearchChatResult, Single<List<Pair<FileInfo, HistorySearchFileChat>>>> {
    override fun apply(result: HistorySearchChatResult): Single<List<Pair<FileInfo, HistorySearchFileChat>>> =
        Single.just(result.chats.map { found ->
            foundFile(teamIndex, found.fileId, found.fileName, found.fileType, found.fileSize, found.fileCreatedTime,
                found.fileOwnerIndex ?: found.userIndex, found.thumbnail).apply {
                msgId = found.msgIndex
                room = found.roomIndex
            } to found
        })
}
