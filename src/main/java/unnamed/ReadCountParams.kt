package unnamed

/**
 * What loading a message's sender needs: the users' repository, the team index their names are
 * looked up under (readCount), and the user's own account.
 */
class ReadCountParams(val userRepository: TeamUserRepository, val readCount: Long, val account: Account) {
    /** The signed-in user. */
    class Account(val userIndex: Long)
}
