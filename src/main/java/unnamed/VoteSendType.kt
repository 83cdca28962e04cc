package unnamed

/** Where a vote was posted: a chat room, a feed or a note. */
enum class VoteSendType {
    CHAT, FEED, NOTE
}
