/*
 * Starts a chat activity for an event's room info, but only when getContentIfNotHandled yields
 * content; otherwise does nothing.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import kotlin.jvm.internal.Lambda

internal class RoomInfoHandler2(val activity: UserListFragment) : Lambda<Unit>(1), Function1<Event<out RoomInfo>, Unit> {
    override operator fun invoke(userInfoEvent: Event<out RoomInfo>) {
        userInfoEvent.getContentIfNotHandled()?.let {
            UserListFragment.startChatActivity(activity, it)
        }
    }
}
