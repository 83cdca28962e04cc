package unnamed

class FeedUserRepositories3(private val feedRepository: FeedRepository, internal val userRepository: TeamUserRepository) {
    /**
     * size and lastId are constructor parameters only, not stored properties.
     */
    class FeedPageParams(val feedId: Long, val authorId: Long, val cursorId: Long, size: Int, lastId: Long? = null)
}
