/*
 * Fetches a page of feeds from FeedRepository for a NoteWay and time range, passing null for the
 * four remaining arguments. On success, FeedInfoMapper2 walks each FeedInfo and parses its
 * tagFeeds and tagUsers text in place, skipping empty fields, before subscribers receive the list.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.Single
import io.reactivex.functions.Consumer
import unnamed.ViewUtils.isEmpty as isEmptyText

class GetFeedsUseCase(val feedRepository: FeedRepository) {
    class GetFeedsParameter(val page: Int, val way: NoteWay, val fromTime: Long, val toTime: Long)

    fun getFeeds(parameter: GetFeedsParameter): Single<List<FeedInfo>> {
        return feedRepository.getFeeds(parameter.page, parameter.way, parameter.fromTime, parameter.toTime, null, null, null, null).doOnSuccess(FeedInfoMapper2)
    }

    object FeedInfoMapper2 : Consumer<Any?> {
        override fun accept(feedInfos: Any?) {
            for (feedInfo in feedInfos as List<FeedInfo>) {
                if (!isEmptyText(feedInfo.tagFeeds)) feedInfo.parseTagFeeds(feedInfo.tagFeeds)
                if (!isEmptyText(feedInfo.tagUsers)) feedInfo.parseTagUsers(feedInfo.tagUsers)
            }
        }
    }
}
