package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchChatResult
import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.Observable

class ChatHistoryMapper(
    val repository: FileRepository,
    val chatId: Long
) : Function<HistorySearchChatResult, SingleSource<List<Pair<FileInfo, CategoryChat>>>> {

    /**
     * Each chat becomes a Single through FileChatRoomMapper, is mapped by FileInfoMapper, and all
     * results are gathered into one list.
     */
    override fun apply(result: HistorySearchChatResult): SingleSource<List<Pair<FileInfo, CategoryChat>>> = Observable.fromIterable(result.chats)
            .flatMapSingle(FileChatRoomMapper(this))
            .map(FileInfoMapper(this))
            .toList()
}

/** The owner of FileChatRoomMapper: the chat search's ChatHistoryMapper, under another name. */
typealias ChatHistoryMapper2 = ChatHistoryMapper
