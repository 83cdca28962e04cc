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
    }
}
