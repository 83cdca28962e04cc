/*
 * Joins news entries with user info looked up by id and returns the feed items sorted by
 * NewsFeedItemComparator.
 */
package unnamed

import com.peltavex.teamup.data.model.NewsInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class NewsWithUsersMapper(private val newsInfoList: List<NewsInfo>) :
    Function<Map<Long, SimpleUserInfo>, List<NewsFeedItem>> {

    override fun apply(userInfoMap: Map<Long, SimpleUserInfo>): List<NewsFeedItem> {
        return newsInfoList.map {
            NewsFeedItem(
                it,
                userInfoMap.getValue(it.userId),
                userInfoMap.getValue(it.feedUserId).name,
                userInfoMap[it.replyUserId]?.name
            )
        }.sortedWith(NewsFeedItemComparator())
    }
}
