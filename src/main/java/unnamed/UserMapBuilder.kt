/*
 * Indexes user records by id; if two records share an id, the later one wins.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

object UserMapBuilder: Function<List<SimpleUserInfo>, Map<Long, SimpleUserInfo>>  {
    override fun apply(info: List<SimpleUserInfo>): Map<Long, SimpleUserInfo> {
        return info.associateBy({ it.id }, { it })
    }

}
