/*
 * Defers a call to the activity's openRoom with the captured context, message and room info, so
 * the call can be posted or run later.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.fcm.PendingIntentReceiveActivity

class PendingIntentRunnable(
    private val activity: PendingIntentReceiveActivity,
    private val context: Context,
    private val message: String,
    private val info: RoomInfo
) : Runnable {

    override fun run() {
        activity.openRoom(context, message, info)
    }
}
