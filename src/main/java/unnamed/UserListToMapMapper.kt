/*
 * An Rx function that merges a fixed user list with the incoming one into a map by id. On
 * duplicate ids the incoming user wins, because associateBy keeps the last entry.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

internal class UserListToMapMapper(
    private val users: List<SimpleUserInfo>
) : Function<List<SimpleUserInfo>, Map<Long, SimpleUserInfo>> {
    override fun apply(t: List<SimpleUserInfo>): Map<Long, SimpleUserInfo> {
        return (users + t).associateBy { it.id }
    }
}
