/*
 * An RxJava mapping function that turns each EventInfo into a list item through toEventItem.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import io.reactivex.functions.Function

internal object EventInfoMapper4 : Function<EventInfo, Any> {
    override fun apply(value: EventInfo): Any = value.toEventItem()
}
