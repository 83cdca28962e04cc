package unnamed

/**
 * The chat message cache of the chat screen; handed to its message repository.
 */
class ChatCacheHelper
