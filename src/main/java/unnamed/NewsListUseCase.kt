/*
 * Loads one page of team news, then fetches the users named in it and merges them in. getNews
 * sends the watch flag as 1 or 0, the page size, and the direction code and start value. The
 * response is mapped to news items, then chained into a user-map request.
 */
package unnamed

import io.reactivex.Single

class NewsListUseCase(
        private val newsRepository: NewsManager,
        private val userRepository: TeamUserRepository) {

    fun getNews(parameter: NewsQuery): Single<List<NewsFeedItem>> {
        return newsRepository.api.restApi
                .getNews(if (parameter.watch) 1 else 0, parameter.count, parameter.way.code, parameter.way.getStart(), parameter.teamIndex)
                .map(NewsResponseMapper)
                .flatMap { news ->
                    val userIds = ArrayList<Long>()
                            .apply {
                                // Author and feed user are always added, and the reply user only
                                // when its id is positive. Duplicates stay, so two items by one
                                // author add that id twice.
                                news.forEach {
                                    add(it.userId)
                                    add(it.feedUserId)
                                    if (it.replyUserId > 0) {
                                        add(it.replyUserId)
                                    }
                                }
                            }

                    // Users are fetched in a second request, then merged with the news by
                    // NewsWithUsersMapper.
                    userRepository
                            .getSimpleUserInfoMap(parameter.teamIndex, userIds)
                            .map(NewsWithUsersMapper(news))
                }
    }

    class NewsQuery(val teamIndex: Long, val watch: Boolean, val count: Int, val way: NewsWay)

    /**
     * Before sends code 2 and After sends code 1, each with its value as the start.
     */
    sealed class NewsWay(val code: Int, private val start: Long) {
        abstract fun getStart(): Long

        class NewsWayBefore(private val value: Long) : NewsWay(2, value) {
            override fun getStart() = value
        }

        class NewsWayAfter(private val value: Long) : NewsWay(1, value) {
            override fun getStart() = value
        }
    }
}
