package unnamed

import com.peltavex.teamup.data.model.ChatStatusInfo

class ChatStatusLookup(
    internal val chatStatuses: List<ChatStatusInfo>
) {

    private val nameCache = mutableMapOf<Long, String>()
    fun getChatName(chatId: Long): String {
        return nameCache.getOrPut(chatId) {
            // The first range that holds chatId wins, and both bounds are inclusive. No match
            // gives "", and that is cached too.
            chatStatuses.find { it.msgStart <= chatId && it.msgEnd >= chatId }?.count?.toString() ?: ""
        }
    }

    companion object {
        /**
         * This has no statuses, so every lookup returns "".
         */
        val EMPTY = ChatStatusLookup(emptyList())

        /** The same empty lookup, under the name the read-count loaders use. */
        val empty: ChatStatusLookup get() = EMPTY
    }
}

/** The read counts of a room's messages: the ranges of messages and how many have not read them. */
typealias ChatReadCounts = ChatStatusLookup

typealias RoomReadCount = ChatStatusLookup
