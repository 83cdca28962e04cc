/*
 * Looks up cached SimpleUserInfo for one group, converting each Number id to Long, and returns the
 * users found in input order. Ids missing from the cache are skipped, and a group with no cache
 * yields an empty list.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import java.util.concurrent.Callable

class UserInfoLoader(
    private val repository: TeamUserRepository,
    private val groupId: Long,
    private val userIndices: List<Number>
) : Callable<List<SimpleUserInfo>> {
    override fun call(): List<SimpleUserInfo> {
        val cache = repository.simpleUserDataSource.userInfoCache[groupId] ?: return emptyList()
        val list = mutableListOf<SimpleUserInfo>()
        userIndices.forEach { uid ->
            cache[uid.toLong()]?.let(list::add)
        }
        return list
    }
}
