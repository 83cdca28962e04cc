/*
 * Holds the chat message store and cached-message loader passed in together.
 */
package unnamed

class ChatInteractors(
        val chatRepository: ChatMessageStore,
        chatReadCountRepository: RoomReadCountLoader,
        val getAllCachedMessages: ChatListLoader
)
