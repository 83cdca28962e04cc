/*
 * Supplies a vote push notification's channel, title, text, timestamp, intent extras, request code
 * and priority to the base notification. Secret votes hide details and show only the app name and
 * a generic secret text. The allowed check also chooses the channel, so it controls whether the
 * VOTE or OTHERS channel is used.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R
import java.text.SimpleDateFormat
import java.util.Locale

class VotePushNotification(
    val secret: Boolean,
    val type: VoteNotificationType?,
    val timeMillis: Long,
    private val notificationId: Int,
    val voteSeq: Long,
    val teamName: String,
    val voteTitle: String,
    val time: Long,
    bitmap: Bitmap?,
    val enabled: Boolean,
): BaseNotification() {
    // The passed bitmap is not used; no large icon is set
    private val largeIcon: Bitmap? = null

    override fun isChatAllowed(): Boolean {
        // Allowed only when enabled and when the app is in the foreground or the
        // show-all-chat-popup setting is on.
        return enabled &&
                (TeamUPApplication.instance.isAppInForeground() || AppSettings.instance.showAllChatPopup)
    }

    override fun getChannelId(): String {
        return if (isChatAllowed())
            NotificationChannelType.VOTE.label
        else
            NotificationChannelType.OTHERS.label
    }

    override fun getContentText(context: Context): String {
        // Korean locales get a Korean hour and minute pattern with an am/pm marker; all other
        // locales use hh:mm a in the default locale.
        val timeform = if (
            Locale.getDefault().language.equals(
                Locale.KOREAN.language,
                ignoreCase = true,
            )
        )
            SimpleDateFormat("a hh'시' mm'분'", Locale.KOREAN)
        else
            SimpleDateFormat("hh:mm a", Locale.getDefault())

        // Secret votes ignore the type and time. A missing type falls back to the secret text
        // resource, still passed the formatted time as its argument.
        return if (secret)
            context.getString(R.string.push_vote_secret)
        else
            context.getString(
                type?.titleRes ?: R.string.push_vote_secret,
                StringUtils.formatTime(time, 1000, timeform)
            )
    }

    override fun populateIntent(intent: Intent) {
        // The intent is marked with type Vote and carries the vote sequence under the VoteSeq key.
        intent.type = "Vote"
        intent.putExtra("VoteSeq", voteSeq)
    }

    override fun getRequestCode(): Int {
        return 400
    }

    override fun getNotificationId(): Int {
        return notificationId
    }

    override fun getPriority(): Int {
        return 1
    }

    override fun getLargeIcon(): Bitmap? {
        return largeIcon
    }

    override fun getTimestamp(): Long {
        // A zero timeMillis is replaced by the current time when the notification is built.
        return if (timeMillis == 0L)
            System.currentTimeMillis()
        else
            timeMillis
    }

    override fun getTitle(context: Context): String {
        return if (secret)
            // Secret votes show only the app name; others combine the team name and vote title
            // through the title format string.
            context.getString(R.string.app_name)
        else {
            context.getString(
                R.string.push_title_format,
                teamName,
                voteTitle,
            )
        }
    }

    /**
     * Each type pairs a tag string with the title resource that getContentText formats with the
     * time.
     */
    enum class VoteNotificationType(
        @JvmField
        val tag: String,
        @JvmField
        val titleRes: Int,
    ) {
        VOTE_END("vote.end", R.string.push_vote_end),
        VOTE_REMIND("vote.remind", R.string.push_vote_remind);
        companion object Deserializer
    }
}
