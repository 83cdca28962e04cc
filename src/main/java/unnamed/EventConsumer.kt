package unnamed

import com.peltavex.teamup.data.model.EventInfo

/** Events of the current team change its counts, so the badges and news counts are loaded again. */
class EventConsumer(private val presenter: TeamHomePresenter) : (EventInfo) -> Unit {
    override fun invoke(event: EventInfo) {
        presenter.loadNewsCount()
    }
}
