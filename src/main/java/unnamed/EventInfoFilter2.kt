/*
 * RxJava predicate that passes only events whose schedule is non-null.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import io.reactivex.functions.Predicate

object EventInfoFilter2 : Predicate<EventInfo> {
    override fun test(info: EventInfo): Boolean {
        return info.schedule != null
    }
}
