package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchChatResult
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.Observable

class ChatHistoryMapper(
    val repository: FileRepository,
    val chatRoomId: Long
) : Function<HistorySearchChatResult, SingleSource<List<FileInfo>>> {

    /**
     * Each chat becomes a Single through FileChatRoomMapper, is mapped by ChatItemMapper, and all
     * results are gathered into one list.
     */
    override fun apply(result: HistorySearchChatResult): SingleSource<List<FileInfo>> = Observable.fromIterable(result.chats)
            .flatMapSingle(FileChatRoomMapper(this))
            .map(ChatItemMapper(this))
            .toList()
}
