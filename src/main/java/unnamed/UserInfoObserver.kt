package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.userlist.UserViewModel

class UserInfoObserver<T>(private val model: UserViewModel) : ek4<T> {
    override fun b(info: T) {
        // The value must be an EventInfo, otherwise this cast throws.
        model.eventInfo.k(Event(info as EventInfo))
    }
}
