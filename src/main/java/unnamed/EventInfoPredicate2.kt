/*
 * Accepts an EventInfo only when its schedule is set, and rejects it otherwise.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import io.reactivex.functions.Predicate

object EventInfoPredicate2 : Predicate<EventInfo> {
    override fun test(eventInfo: EventInfo): Boolean {
        return eventInfo.schedule != null
    }
}
