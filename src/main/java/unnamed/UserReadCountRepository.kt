package unnamed

/**
 * The per-user read counts of chat messages; the chat screen hands it to its message repository.
 */
class UserReadCountRepository
