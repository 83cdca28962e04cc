/*
 * Groups a chat repository, a room read-count loader and a chat list loader.
 */
package unnamed

class ChatUseCases2(val chatRepository: ChatRepository,
                                 val chatReadCountRepository: RoomReadCountLoader,
                                 val getAllCachedMessages: ChatListLoader)
