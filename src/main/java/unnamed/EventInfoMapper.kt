package unnamed

import com.peltavex.teamup.data.model.EventInfo
import io.reactivex.functions.Function

/**
 * A stateless singleton that maps each event info to toDisplay().
 */
object EventInfoMapper : Function<EventInfo, Any> {
    override fun apply(eventInfo: EventInfo): Any {
        return eventInfo.toDisplay()
    }
}
