/*
 * Loads a page of chat messages from a cursor, zips it with the room read counts, and then
 * switches to whatever the cached-message source's get() emits.
 */
package unnamed

import io.reactivex.functions.BiFunction

class ChatMessagesLoader(private val chatRepository: ChatRepository, private val chatReadCountRepository: ChatReadCountRepository, private val getAllCachedMessages: AllCachedMessages) {
    fun load(parameter: LoadParams) =
        chatRepository.loadMessages(20, 1, parameter.cursor, true)
                .flatMap { messages->
                    // 타입 3, 4 메시지뿐이면 cursor 없이 다시 불러온다
                    if(messages.all { it.chatInfo.type == 3 || it.chatInfo.type == 4 }){
                        // The second argument is 2 when older is false and 0 otherwise; the first
                        // page is dropped here.
                        chatRepository.loadMessages(20, if(!parameter.older) 2 else 0, null, true)
                    }else {
                        // Written before the cached source's get() runs at the end of the chain.
                        getAllCachedMessages.lastReadTime = parameter.cursor
                        getAllCachedMessages.showUnreadDivider = parameter.refresh
                        // Starts one below the cursor, e.g. cursor 500 gives 499, and the result
                        // goes through ListConcatFunction built from the first page.
                        chatRepository.loadMessages(20, 2, parameter.cursor-1, false)
                                .map(ListConcatFunction(messages))
                    }
                }.zipWith(chatReadCountRepository.getReadCounts(true), BiFunction<List<Any>?, RoomReadCount, Pair<List<Any>?, RoomReadCount>> { p1, p2 -> p1 to p2 })
                .flatMap { getAllCachedMessages.get() }

    class LoadParams(val cursor: Long, val refresh: Boolean = true, val older: Boolean = true)
}
