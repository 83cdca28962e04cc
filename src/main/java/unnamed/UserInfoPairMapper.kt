/*
 * RxJava mapping step that pairs the stored teams with the incoming user map, cast unchecked to R.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

class UserInfoPairMapper<T, R>(private val teams: List<TeamIdentity>) : Function<T, R> {
    override fun apply(o: T): R = Pair(teams, o as Map<Long, UserInfo>) as R
}
