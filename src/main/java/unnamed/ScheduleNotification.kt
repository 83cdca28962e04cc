/*
 * Turns a schedule push into the values a BaseNotification asks for. create maps the raw type
 * string to a ScheduleAction and replaces nulls, getContentText picks the message for that action,
 * and populateIntent packs the schedule's sequence and start date for the screen the tap opens. A
 * secret push shows only the app name and a generic line.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale

/**
 * A schedule push: added, removed, changed (labels name the changed fields) or a reminder of its
 * start. A secret one shows no content.
 */
class ScheduleNotification(
    val secret: Boolean,
    val type: ScheduleAction?,
    val timeMillis: Long,
    val groupIndex: Int,
    val teamName: String,
    val scheduleSeq: Long,
    val userName: String,
    val labels: List<Int>,
    val startDate: String,
    val startTime: Long,
    val alert: Long?,
    val notifyIcon: Bitmap?,
    val showPopUp: Boolean
) : BaseNotification() {

    /**
     * create compares each actionKey exactly with the push's type string. A string that matches
     * none of them leaves type null.
     */
    enum class ScheduleAction(val actionKey: String) {
        SCHEDULE_SCHEDULE("schedule.schedule"),
        SCHEDULE_REMOVE("schedule.remove"),
        SCHEDULE_EDIT("schedule.edit"),
        SCHEDULE_REMIND("schedule.remind")
    }

    /**
     * A popup needs the push to ask for one, and also needs the screen to be on or the setting
     * that allows popups at any time. This result also chooses the channel below.
     */
    override fun isChatAllowed(): Boolean =
        showPopUp && (TeamUPApplication.isScreenOn() || AppSettings.instance.showAllChatPopup)

    override fun getChannelId(): String =
        if (isChatAllowed()) NotificationChannelType.SCHEDULE.label else NotificationChannelType.OTHERS.label

    override fun getNotificationId(): Int = groupIndex

    override fun getPriority(): Int = 1

    override fun getTitle(context: Context): String =
        if (secret) context.getString(R.string.app_name)
        else context.getString(R.string.push_title_format, teamName, context.getString(R.string.schedule))

    override fun getContentText(context: Context): String {
        if (secret) return context.getString(R.string.push_schedule_secret)
        return when (type) {
            ScheduleAction.SCHEDULE_SCHEDULE -> context.getString(R.string.push_schedule_schedule, userName)
            ScheduleAction.SCHEDULE_REMOVE -> context.getString(R.string.push_schedule_remove, userName)
            // labels holds string resource ids. Each one is resolved and they are joined with
            // joinToString's default ", ", so two labels become one line naming both fields.
            ScheduleAction.SCHEDULE_EDIT ->
                context.getString(R.string.push_schedule_edit, userName, labels.joinToString { context.getString(it) })
            ScheduleAction.SCHEDULE_REMIND -> {
                // The Korean pattern writes the hour and minute with Korean markers. Any other
                // locale gets a 12-hour "hh:mm a". A new formatter is built on each call.
                val format = if (Locale.getDefault().language.equals(Locale.KOREAN.language, ignoreCase = true))
                    SimpleDateFormat("a hh시 mm분", Locale.KOREAN)
                else
                    SimpleDateFormat("hh:mm a", Locale.getDefault())
                // startTime is treated as seconds and multiplied by 1000, because
                // SimpleDateFormat.format takes a time in milliseconds.
                context.getString(R.string.push_schedule_remind, format.format(startTime * 1000))
            }
            // An unknown action key gives a null type, and the message falls back to the secret
            // text.
            null -> context.getString(R.string.push_schedule_secret)
        }
    }

    override fun getLargeIcon(): Bitmap? = notifyIcon

    override fun getRequestCode(): Int = 600

    /** A timeMillis of 0 means unset, so the current time is shown. */
    override fun getTimestamp(): Long = if (timeMillis == 0L) System.currentTimeMillis() else timeMillis

    override fun populateIntent(intent: Intent) {
        intent.putExtra("Type", "Schedule")
        intent.putExtra("ScheduleSeq", scheduleSeq)
        // LocalDate.parse expects ISO yyyy-MM-dd. An empty startDate (create turns a null one into
        // "") or a malformed one throws, and today's date is used instead.
        val date = try {
            LocalDate.parse(startDate)
        } catch (e: Exception) {
            LocalDate.now()
        }
        intent.putExtra("ScheduleStartDate", date)
    }

    /**
     * create looks through all four actions for a matching key.
     */
    companion object {
        /** Normalises push data: null names and lists become empty. */
        @JvmStatic
        fun create(
            secret: Boolean,
            type: String,
            timeMillis: Long,
            groupIndex: Int,
            teamName: String?,
            scheduleSeq: Long,
            userName: String?,
            labels: List<Int>?,
            startDate: String?,
            startTime: Long,
            alert: Long?,
            notifyIcon: Bitmap?,
            showPopUp: Boolean
        ): ScheduleNotification = ScheduleNotification(
            secret, ScheduleAction.values().find { it.actionKey == type }, timeMillis, groupIndex, teamName.orEmpty(),
            scheduleSeq, userName.orEmpty(), labels.orEmpty(), startDate.orEmpty(), startTime, alert, notifyIcon, showPopUp
        )
    }
}
