/*
 * Maps a team to a deferred Maybe built from TeamFeedGroupLoader, with FeedGroupsConsumer and
 * ListSorter as success side effects and two maps; nothing runs until it is subscribed.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.Maybe
import io.reactivex.functions.Function

class TeamSearchMapper(
        private val db: FeedGroupRepository2
) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        val team = t as TeamInfo
        return Maybe.fromCallable(TeamFeedGroupLoader(db, team))
                .doOnSuccess(FeedGroupsConsumer(db))
                .map(FeedGroupInfoFilter)
                .doOnSuccess(ListSorter)
                .map(TeamFeedGroupCombiner(team))
    }
}
