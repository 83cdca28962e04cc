/*
 * Turns a pair of iterables, reads and user infos, into a pair of maps keyed by userId.
 */
package unnamed

import com.peltavex.teamup.data.model.Read
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

object ReadAndTotalMapper : Function<Pair<MutableIterable<Read>, MutableIterable<SimpleUserInfo>>,
        Pair<Map<Long, Read>, Map<Long, SimpleUserInfo>>> {

    override fun apply(readAndTotal: Pair<MutableIterable<Read>, MutableIterable<SimpleUserInfo>>)
            : Pair<Map<Long, Read>, Map<Long, SimpleUserInfo>> {

        // On duplicate ids the later element wins: reads with userIds 1, 2, 1 give keys 1 and 2,
        // with 1 mapped to the third read.
        val readMap = readAndTotal.first.associateBy { it.userId }.toMap()
        val infoMap = readAndTotal.second.associateBy { it.userId }.toMap()

        return Pair(readMap, infoMap)
    }
}
