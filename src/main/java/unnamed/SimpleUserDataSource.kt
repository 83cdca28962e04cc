package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import java.util.concurrent.ConcurrentHashMap

/** The team user repository's cache of simple users, by team and then by user index. */
class SimpleUserDataSource {
    val userInfoCache: MutableMap<Long, MutableMap<Long, SimpleUserInfo>> = ConcurrentHashMap()
}
