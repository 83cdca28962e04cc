package unnamed

import com.peltavex.teamup.data.model.TeamInfo

class TeamSearchMapper(
        private val db: FeedGroupRepository2
) : mk4<Any, Any> {

    override fun apply(t: Any): Any {
        val team = t as TeamInfo
        // The input must be a TeamInfo; the same team is also passed to the final combiner.
        return yi4.f(TeamFeedGroupLoader(db, team))
                .e(FeedGroupsConsumer(db))
                .h(FeedGroupInfoFilter)
                .e(ListSorter)
                .h(TeamFeedGroupCombiner(team))
    }
}
