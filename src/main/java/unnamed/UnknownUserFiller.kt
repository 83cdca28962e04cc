/*
 * Ensures a user lookup yields an entry for each requested id. When the counts differ, every id
 * first gets an unknown-user placeholder, and found users then overwrite theirs.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class UnknownUserFiller<T, R> internal constructor(private val provider: TeamUserRepository, private val requestedUserIds: List<Number>) : Function<T, R> {
    override fun apply(userInfoList: T): R {
        var filledList = userInfoList as List<SimpleUserInfo>
        // Only sizes are compared, so a list of the right length but with other ids passes through
        // unchanged.
        if (requestedUserIds.size != filledList.size) {
            val filledMap: MutableMap<Long, SimpleUserInfo> = mutableMapOf()
            filledMap.putAll(
                requestedUserIds
                    .map { userId: Number ->
                    SimpleUserInfo(userId.toLong(), provider.context.getString(com.peltavex.teamup.rnc.R.string.unknown_user), "", 0, 0, "", "", "", "", "", "", true)
                }.associateBy { it.userIndex }
            )
            filledList.forEach{ filledMap[it.userIndex] = it }
            // mutableMapOf keeps insertion order, so the list follows requestedUserIds, with any
            // unrequested ids appended at the end.
            filledList = filledMap.values.toList()
        }
        return filledList as R
    }
}
