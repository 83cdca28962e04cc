/*
 * Forwards each emitted value, cast to EventInfo, to the presenter's view; a null host throws.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import io.reactivex.functions.Consumer

class EventInfoSubscriber<T>(private val host: NewsListPresenter?) : Consumer<T> {
    override fun accept(value: T) {
        (host!!.view as EventInfoConsumerTarget).handleEvent(value as EventInfo)
    }
}
