package unnamed

import com.peltavex.teamup.data.model.EventInfo
import io.reactivex.functions.Predicate

object EventInfoFilter: Predicate<EventInfo> {
    override fun test(eventInfo: EventInfo): Boolean {
        return eventInfo.todo != null
    }
}
