package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

/** Pairs the loaded items with the users they name, keyed by user index. */
class NotificationUserPairMapper<T>(private val items: T) :
    Function<Map<Long, SimpleUserInfo>, Pair<T, Map<Long, SimpleUserInfo>>> {
    override fun apply(users: Map<Long, SimpleUserInfo>): Pair<T, Map<Long, SimpleUserInfo>> = Pair(items, users)
}
