package unnamed

class FeedUserRepositories(
    val feedRepository: FeedRepository,
    val userRepository: TeamUserRepository,
    val myProfileRepository: ProfileRepository
) {

    /**
     * Plain class, so two IdPair instances compare by identity, not by ids.
     */
    class IdPair(val firstId: Long, val secondId: Long)
}
