package unnamed

/**
 * The options of a chat room (alarm, name); the chat screen hands it to its presenter.
 */
class ChatOptionRepository
