/*
 * Rx mapper that takes the first component of each entry in a feed's reads list, keeping order and
 * duplicates.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Function

object ReadIdListMapper : Function<FeedInfo, List<Long>> {
    override fun apply(it: FeedInfo): List<Long> {
        return it.reads.map { it.first }
    }

}
