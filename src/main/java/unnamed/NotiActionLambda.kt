/*
 * Forwards each TagEvent to NotiListActivity.handleAction, together with the activity it was built
 * with.
 */
package unnamed

import com.peltavex.teamup.ui.notification.NotiListActivity

class NotiActionLambda(private val activity: NotiListActivity) : (TagEvent) -> Unit {
    override fun invoke(action: TagEvent) {
        NotiListActivity.handleAction(activity, action)
    }
}
