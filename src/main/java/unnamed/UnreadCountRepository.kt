package unnamed

/**
 * The unread counts of chat rooms; the chat screen hands it to its presenter and message repository.
 */
class UnreadCountRepository
