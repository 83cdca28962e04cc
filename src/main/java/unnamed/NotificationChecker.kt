package unnamed

import android.app.NotificationManager
import android.content.Context

/** The context and notification service that areNotificationsEnabled asks. */
class NotificationChecker(val context: Context) {
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
