/*
 * Loads feeds for one team, feed type and direction. Each result list is passed through
 * FeedTextDecoder before subscribers receive it.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.Single

class FeedFetcher(val feedRepository: FeedRepository) {
    fun fetchFeeds(parameter: FeedFetchParams): Single<List<FeedInfo>> {
        // Only the type, way, team and feed index are forwarded, and the other repository
        // arguments are null. doOnSuccess runs the decoder on the list before it is emitted
        // downstream.
        return feedRepository.getFeeds(parameter.feedType, parameter.way, parameter.teamIndex, null,
            parameter.feedIndex, null, null, null)
            .doOnSuccess(FeedTextDecoder.instance)
    }

    class FeedFetchParams(val feedType: Int,
                          val way: NoteWay,
                          val teamIndex: Long,
                          val feedIndex: Long)
}
