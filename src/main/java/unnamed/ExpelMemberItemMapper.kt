package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

object ExpelMemberItemMapper : Function<Pair<List<SimpleUserInfo>, Long?>, List<FeedGroupSettingExpelMemberItem>> {
    override fun apply(pair: Pair<List<SimpleUserInfo>, Long?>)
            : List<FeedGroupSettingExpelMemberItem> {
        // Drops the user whose id matches the second value, if one is given
        val (userInfoList, excludedUserId) = pair
        val list = userInfoList.filter {
            // A null id keeps every user.
            if (excludedUserId == null) {
                return@filter true
            }
            return@filter it.userId != excludedUserId
        }.map { info ->
            FeedGroupSettingExpelMemberItem(
                info.userId, info.name, info.profileImage, TextPathUtils.joinPath(info.department, info.positionName), info.status
            )
        }
        // The mapped items are sorted with an IndexComparator before
        // being returned.
        return list.sortedWith(IndexComparator())
    }
}
