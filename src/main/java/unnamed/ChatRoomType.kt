package unnamed

/** What a search result of the message search points at; a room's message is a CategoryChat. */
abstract class ChatRoomType
