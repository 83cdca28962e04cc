package unnamed

import com.peltavex.teamup.data.model.EventInfo

/**
 * A stateless singleton that maps each event info to toDisplay().
 */
object EventInfoMapper : mk4<EventInfo, Any> {
    override fun apply(eventInfo: EventInfo): Any {
        return eventInfo.toDisplay()
    }
}
