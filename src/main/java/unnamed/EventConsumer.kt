package unnamed

import com.peltavex.teamup.data.model.EventInfo

/** The main screen's events: EventNotificationHandler counts each team's news and reloads the current team's counts. */
class EventConsumer(private val presenter: TeamHomePresenter) : (EventInfo) -> Unit {
    override fun invoke(event: EventInfo) {
        EventNotificationHandler<EventInfo>(presenter).accept(event)
    }
}
