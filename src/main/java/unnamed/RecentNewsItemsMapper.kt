/*
 * Collects the user indexes a news list refers to, fetches those users for the team in one map,
 * and lets NewsWithUsersMapper join that map with the news as one Observable emission.
 */
package unnamed

import com.peltavex.teamup.data.model.NewsInfo
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Joins a news list with its writers, feed writers and, when positive, reply writers.
 */
class RecentNewsItemsMapper(
    private val useCase: GetRecentNewsItemsUseCase,
    private val params: GetRecentNewsItemsUseCase.RecentNewsParams
) : Function<List<NewsInfo>, ObservableSource<List<NewsFeedItem>>> {

    override fun apply(news: List<NewsInfo>): ObservableSource<List<NewsFeedItem>> {
        val userIds = ArrayList<Long>()
        news.forEach {
            userIds.add(it.userId)
            userIds.add(it.feedUserId)
            // Only a positive reply writer id is looked up; the list may hold repeats, since one
            // user can write both the news and the feed.
            if (it.replyUserId > 0) {
                userIds.add(it.replyUserId)
            }
        }
        return useCase.userRepository
                .getSimpleUserInfoMap(params.teamIndex, userIds)
                .map(NewsWithUsersMapper(news))
                .toObservable()
    }
}
