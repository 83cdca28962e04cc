/*
 * Turns the string map of a schedule push message into typed fields and then into an EventInfo.
 * Each field is read once at construction. A missing or unparsable value falls back to an empty
 * string, 0, or "YES" for contentView. toEventInfo copies the fields into a ScheduleBaseEvent.
 * isVisible decides whether to show the message from the hide flag and an app setting.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.data.model.schedule.ScheduleBaseEvent

class FcmScheduleNotification(fcmRawData: Map<String, String>) : PushEvent {
    @Suppress("NAME_SHADOWING")
    override fun toEventInfo(): EventInfo {
        var info = EventInfo()
        info.type = type
        info.schedule = ScheduleBaseEvent().also {
            it.scheduleSeq = schedule
            it.title = title
            // Log types are set only for types containing "edit". "A, B" splits into A and B,
            // and an empty string gives one empty entry.
            it.logTypeStrings = if (info.type.contains("edit")) {
                logTypeStr.split(separator)
            }
            else {
                emptyList()
            }
            // contentView is "YES" when the key is absent.
            it.contentView = contentView
            it.startDate = startDate
            it.startTime = startTime
        }
        return info
    }

    /**
     * separator is declared after toEventInfo, but property initializers run at construction, so
     * it is set before toEventInfo can be called.
     */
    @JvmField val separator = ", "
    @JvmField val teamName: String = fcmRawData["teamName"] ?: ""
    @JvmField val userName: String = fcmRawData["userName"] ?: ""
    @JvmField val title: String = fcmRawData["title"] ?: ""
    @JvmField val type: String = fcmRawData["type"] ?: ""
    /**
     * A missing or non-numeric schedule gives 0L. For example, "12a" gives 0.
     */
    @JvmField val schedule: Long = fcmRawData["schedule"]?.toLongOrNull() ?: 0L
    @JvmField val logTypeStr: String = fcmRawData["logTypeStr"] ?: ""
    @JvmField val contentView: String = fcmRawData["contentView"] ?: "YES"
    @JvmField val startDate: String = fcmRawData["startDate"] ?: ""
    @JvmField val startTime: Long = fcmRawData["startTime"]?.toLongOrNull() ?: 0L
    @JvmField val userImage: String = fcmRawData["userImage"] ?: ""
    /**
     * alert is true unless hide parses to a non-zero int. A missing value, "0" or "x" gives true,
     * and "1" gives false.
     */
    @JvmField val alert: Boolean = (fcmRawData["hide"]?.toIntOrNull() ?: 0) == 0

    override fun type(): String {
        return type
    }

    override fun isVisible(id: Long): Boolean {
        // The message is shown when alert is set or the setting to show all chat notifications is
        // on. The id argument is not used.
        if (alert || AppSettings.instance.showAllChatNotification) {
            return true
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        return false
    }

    /**
     * Combines every field except separator, using the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = teamName.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + schedule.hashCode()
        result = 31 * result + logTypeStr.hashCode()
        result = 31 * result + contentView.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + userImage.hashCode()
        result = 31 * result + if (alert) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FcmSchedule(teamName=$teamName, userName=$userName, title=$title, type=$type, schedule=$schedule, logTypeStr=$logTypeStr, contentView=$contentView, startDate=$startDate, startTime=$startTime, userImage=$userImage, alert=$alert)"
    }


}
