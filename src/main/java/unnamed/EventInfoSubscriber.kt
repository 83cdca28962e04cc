package unnamed

import com.peltavex.teamup.data.model.EventInfo

class EventInfoSubscriber<T>(private val host: EventInfoHolder?) : ek4<T> {
    /**
     * Throws if host is null or if value is not an EventInfo.
     */
    override fun b(value: T) {
        host!!.consumerTarget.showEventInfo(value as EventInfo)
    }
}
