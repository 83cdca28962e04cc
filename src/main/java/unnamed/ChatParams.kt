package unnamed

/**
 * What loading a room's chats with their senders needs: the users' repository, the index their
 * names are looked up under, and who the user is (for the answers to their own messages).
 */
class ChatParams(val userRepository: TeamUserRepository, val roomIndex: Long, val myUserId: Long)
