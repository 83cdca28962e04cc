package unnamed

/**
 * The first page of a news tab: the stored copy first, then the server's, each joined with its
 * users by RecentNewsItemsMapper.
 */
class GetRecentNewsItemsUseCase(
        val newsRepository: NewsManager,
        val userRepository: TeamUserRepository) {

    class RecentNewsParams(val teamIndex: Long, val watch: Boolean, val count: Int)
}
