/*
 * When called, deletes the given group info from the repository's database as a one-item list and
 * returns Unit.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import java.util.concurrent.Callable

class LeaveGroupCallable(val repository: FeedGroupRepository2, val info: FeedGroupInfo) :
        Callable<Unit> {
    override fun call() {
        repository.db.delete(listOf(info))
    }
}
