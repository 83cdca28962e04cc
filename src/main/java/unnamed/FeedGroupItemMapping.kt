package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo

/**
 * The row shown for a feed group; showTeam adds its team's name (extraText) to the row.
 */
fun FeedGroupInfo.toFeedGroupItemViewModel(showTeam: Boolean): FeedGroupItemViewModel =
    FeedGroupItemViewModel(
        groupIndex = feedGroupId,
        groupName = groupName,
        teamIndex = teamId,
        teamName = extraText ?: "",
        depth = 0,
        isAlertFeed = alertFeed == 1,
        isAlertReply = alertReply == 1,
        isWatchFeed = watchFeed == 1,
        isStar = starred == 1,
        newFeed = newFeedCount,
        showTeam = showTeam,
        thumbnail = thumbnail
    )
