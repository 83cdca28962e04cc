/*
 * Consumer that wraps each received value in a new Event and sets it on the view model's
 * eventInfo.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.functions.Consumer

class UserInfoObserver<T>(private val model: UserViewModel) : Consumer<T> {
    override fun accept(info: T) {
        // Each value must be an EventInfo at runtime, or this cast throws.
        model.eventInfo.setValue(Event(info as EventInfo))
    }
}
