package unnamed

import androidx.core.app.NotificationManagerCompat
import com.peltavex.teamup.common.TeamUPApplication

/**
 * The feed whose notification is showing, so that opening that feed clears it. Feed
 * notifications share the group id 200.
 */
object NotificationHelper {
    @Volatile
    var notifiedFeedIndex: Long = -1L

    fun cancelNotification() {
        NotificationManagerCompat.from(TeamUPApplication.instance.appContext).cancel(200)
        notifiedFeedIndex = -1L
    }
}
