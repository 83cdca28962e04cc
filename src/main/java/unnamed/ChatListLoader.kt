/*
 * Builds a chat room's display list of cached remote messages with date headers and an unread
 * divider, followed by the messages still being sent. loadMessages wraps the cache pass and
 * SendingChatQuery in two Singles, zips them, and ChatListCombiner joins the pair. lastReadTime
 * and showUnreadDivider are read during the cache pass, so set them before subscribing.
 */
package unnamed

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.text.DateFormat
import java.util.Date
import io.reactivex.Single

class ChatListLoader(
        val chatRepository: ChatMessageStore,
        val sendingChatRepository: SendingChatRepository,
        val readCountRepository: RoomReadCountLoader
) {

    /**
     * While this is null, no unread divider is added, even if showUnreadDivider is true.
     */
    var lastReadTime: Long? = null
    var showUnreadDivider: Boolean = false

    fun loadMessages(): Single<List<Any>> {
        val baseChats = Single.fromCallable {
            val chatCache: MutableCollection<ChatItem> = chatRepository.cachedRemoteMessages.values
            sendingChatRepository.remove(chatCache.map { chat -> chat.chatInfo.msg })
            // blockingGet holds the thread running this callable until the read counts arrive.
            val readCounts = readCountRepository.getReadCounts(false).blockingGet()
            for (chatItem in chatCache) {
                val chatInfo = chatItem.chatInfo
                // Changes the cached ChatInfo objects in place, so the placeholder stays in the
                // repository cache.
                chatInfo.setPlaceholder(readCounts.getChatName(chatInfo.msg))
            }
            insertDateHeaders(chatCache)
        }

        val sendingChats = Single.fromCallable(SendingChatQuery(sendingChatRepository))

        return Single.zip(baseChats, sendingChats, BiFunction<Any, Any, Pair<Any, Any>> { first, second -> Pair(first, second) })
                .map(ChatListCombiner)
    }

    /** The same list, as the page loaders ask for it. */
    fun get(): Single<List<Any>> = loadMessages()

    /** The same list, to be waited for. */
    fun execute(): java.util.concurrent.Future<List<Any>> = loadMessages().toFuture()

    object ChatListCombiner : Function<Pair<*, *>, List<Any>> {
        override fun apply(combined: Pair<*, *>): List<Any> {
            // The cached part comes first and the sending part after it, so [header, a, b] + [s]
            // gives [header, a, b, s].
            return (combined.first as Collection<Any>) + (combined.second as Iterable<Any>)
        }
    }

    // Adds a header whenever the date changes and a divider before the first unread message
    internal fun insertDateHeaders(collection: Collection<ChatItem>): List<Any> {
        val df = DateFormat.getDateInstance(DateFormat.LONG)
        val result = ArrayList<Any>()
        // Because it starts from the epoch date, the first item gets a header unless it falls on
        // that same day.
        var prevDate = df.format(Date(0))
        var markerInserted = false
        for (item in collection) {
            val lastReadTimeVal = lastReadTime
            if (lastReadTimeVal != null) {
                // Compares msg, not the created time. With lastReadTime 105 and msgs 100, 104,
                // 106, 110, the divider goes before 106, and only once.
                if (showUnreadDivider && !markerInserted && item.chatInfo.msg >= lastReadTimeVal) {
                    // If the first unread message is the first item, no divider is added at all.
                    // Otherwise the divider comes before that item's date header.
                    if (!result.isEmpty()) {
                        result.add(ChatUpdates.ReadLine)
                    }
                    markerInserted = true
                }
            }
            // created is in seconds, so 86400 becomes 86,400,000 ms, one day after the epoch.
            val date = df.format(Date(item.chatInfo.created * 1000))
            if (prevDate != date) {
                result.add(ChatUpdates.Timeline(date))
                prevDate = date
            }
            result.add(item)
        }

        return result
    }
}

/** The room's messages as the list shows them, under the name the page loader uses. */
typealias AllCachedMessages = ChatListLoader
