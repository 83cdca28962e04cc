package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.Single

/** Loads one page of the timeline's recent, own (writing) or bookmarked feeds before or after a cursor. */
class FeedPageLoader(private val feedRepository: FeedRepository) {

    fun load(feedType: FeedType, request: FeedPageRequest): Single<List<FeedInfo>> = when (feedType) {
        FeedType.RECENT -> feedRepository.getFeeds(request.count, request.way, request.teamId)
        FeedType.WRITING -> feedRepository.getFeeds(request.count, request.way, request.teamId, userIndex = feedRepository.myIndex)
        FeedType.BOOKMARK -> {
            // Bookmarks page by bookmark id: Initial 0, Before 1, After 2, as the feed pages do.
            val (direction, index) = when (val way = request.way) {
                NoteWay.Initial -> Pair(0, null)
                is NoteWay.Before -> Pair(1, way.noteId)
                is NoteWay.After -> Pair(2, way.cursor)
            }
            feedRepository.api.getBookmarkFeeds(request.count, direction, index, request.teamId, null, null, null, null, null)
        }
    }

    class FeedPageRequest(val teamId: Long, val count: Int, val way: NoteWay)
}
