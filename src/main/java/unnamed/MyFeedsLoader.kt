package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/** Loads a page of the given user's own feeds in the team (direction: 0 latest, 1 before, 2 after). */
class MyFeedsLoader(
    private val repository: FeedRepository,
    private val count: Int,
    private val direction: Int,
    private val teamId: Long
) : Function<Long, SingleSource<List<FeedInfo>>> {
    override fun apply(userIndex: Long): Single<List<FeedInfo>> =
        repository.api.getFeeds(count, direction, null, teamId, null, userIndex, null, null, null)
}
