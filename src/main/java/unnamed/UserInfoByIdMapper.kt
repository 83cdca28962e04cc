/*
 * Merges the fixed list and incoming users into a map keyed by userId. On duplicate ids, the
 * incoming user wins.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

class UserInfoByIdMapper(private val list: List<UserInfo>) : Function<List<UserInfo>, Map<Long, UserInfo>> {
    override fun apply(users: List<UserInfo>): Map<Long, UserInfo> {
        return (list + users).associateBy { it.userId }
    }
}
