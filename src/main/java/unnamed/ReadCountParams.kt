package unnamed

/**
 * What loading a message's sender needs: the users' repository, the team index their names are
 * looked up under (readCount), and the user's own account; the room's read counts, reloaded from
 * the server once a chat is in (ReloadOnSuccessObserver).
 */
class ReadCountParams(val userRepository: TeamUserRepository, val readCount: Long, val account: Account, val readCountRepository: RoomReadCountLoader) {
    /** The signed-in user. */
    class Account(val userIndex: Long)
}
