package unnamed

/**
 * The chat messages of the app; the chat screen hands it to its presenter.
 */
class MessageRepository
