/*
 * Defines notification channels, each with a label, a string resource for its name, and a
 * NotificationManager importance level. CHAT and CHAT_DEPRECATED share a name resource but differ
 * in label and importance, high versus default. OTHERS is low and every other channel is high.
 */
package unnamed

import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.app.NotificationManager.IMPORTANCE_HIGH
import android.app.NotificationManager.IMPORTANCE_LOW
import androidx.annotation.StringRes
import com.peltavex.teamup.rnc.R

enum class NotificationChannelType(@JvmField val label: String, @StringRes val nameRes: Int, val importance: Int) {
    CHAT_DEPRECATED("Chat", R.string.notification_channel_chat, IMPORTANCE_DEFAULT),
    CHAT("ChatHigh", R.string.notification_channel_chat, IMPORTANCE_HIGH),
    FEED("Feed", R.string.notification_channel_feed, IMPORTANCE_HIGH),
    NOTE("Note", R.string.nav_note, IMPORTANCE_HIGH),
    VOTE("Vote", R.string.vote, IMPORTANCE_HIGH),
    TODO("Todo", R.string.todo, IMPORTANCE_HIGH),
    SCHEDULE("Schedule", R.string.schedule, IMPORTANCE_HIGH),
    OTHERS("Others", R.string.notification_channel_others, IMPORTANCE_LOW)
}
