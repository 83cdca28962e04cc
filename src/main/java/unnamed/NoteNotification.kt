/*
 * Describes a note push notification for the BaseNotification machinery: its title, text, icon,
 * time, channel and the intent extras that identify the note. When hidePreview is set, the title
 * and text fall back to generic strings, so no team, sender or note content is shown. Whether a
 * popup is allowed also picks the channel, NOTE or OTHERS.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R

class NoteNotification(val hidePreview: Boolean, val teamName: String?, val userName: String, val icon: Bitmap?,
                       val content: String, private val priority: Int, private val timestamp: Long, val noteIndex: Long, val popupEnabled: Boolean) : BaseNotification() {

    override fun getTitle(context: Context): String {
        return if (hidePreview) {
            context.getString(R.string.app_name)
        } else {
            context.getString(R.string.push_title_format, teamName ?: "", userName)
        }
    }

    override fun getContentText(context: Context): String {
        return if (hidePreview) {
            context.getString(R.string.push_note_hide_format)
        } else {
            StringBuilder().append('[').append(context.getString(R.string.note_noti)).append("] ").append(content).toString()
        }
    }

    override fun getTimestamp(): Long {
        // A zero timestamp means none was given, so the current time is used instead.
        return if (timestamp == 0L) System.currentTimeMillis() else timestamp
    }

    override fun getLargeIcon(): Bitmap? {
        return icon
    }

    override fun getNotificationId(): Int {
        // The id comes from the constructor's priority argument, not from getPriority, which
        // always returns 1.
        return priority
    }

    override fun isChatAllowed(): Boolean {
        // A popup needs popupEnabled, and then either the screen on or the showAllChatPopup
        // setting.
        return if (popupEnabled) TeamUPApplication.isScreenOn() || AppSettings.instance.showAllChatPopup else false
    }

    override fun populateIntent(intent: Intent) {
        intent.type = "Note"
        intent.putExtra("NoteIndex", noteIndex)
    }

    override fun getPriority(): Int {
        return 1
    }

    override fun getChannelId(): String {
        return if (isChatAllowed()) NotificationChannelType.NOTE.label else NotificationChannelType.OTHERS.label
    }

    override fun getRequestCode(): Int {
        return 300
    }
}
