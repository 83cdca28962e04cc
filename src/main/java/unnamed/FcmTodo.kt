package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.data.model.todo.TodoBaseEvent

class FcmTodo(fcmRawData: Map<String, String>) : PushEvent {
    @JvmField val teamName = fcmRawData["teamName"] ?: ""
    @JvmField val userName = fcmRawData["userName"] ?: ""
    @JvmField val title = fcmRawData["title"] ?: ""
    @JvmField val type = fcmRawData["type"] ?: ""
    @JvmField val todoSeq: Long = fcmRawData["todo"]?.toLongOrNull() ?: 0
    @JvmField val logTypeStr = fcmRawData["logTypeStr"] ?: ""
    @JvmField val contentView = fcmRawData["contentView"] ?: "YES"
    @JvmField val endTime: Long = fcmRawData["endTime"]?.toLongOrNull() ?: 0
    @JvmField val userImage = fcmRawData["userImage"] ?: ""
    /**
     * alert is false only when "hide" parses to a non-zero number such as "1"; an absent or
     * non-numeric value alerts.
     */
    @JvmField val alert = (fcmRawData["hide"]?.toIntOrNull() ?: 0) == 0

    /**
     * userImage does not take part in the hash.
     */
    override fun hashCode(): Int {
        var result = teamName.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + todoSeq.hashCode()
        result = 31 * result + logTypeStr.hashCode()
        result = 31 * result + contentView.hashCode()
        result = 31 * result + endTime.hashCode()

        result = 31 * result + alert.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return false
    }

    override fun toString(): String {
        return "FcmTodo(teamName=$teamName, userName=$userName, title=$title, type=$type, todoSeq=$todoSeq, " +
                "logTypeStr=$logTypeStr, contentView=$contentView, endTime=$endTime, userImage=$userImage, alert=$alert)"
    }

    /**
     * 숨김이 아니거나, 설정에서 모든 알림이 켜져 있는 경우 푸시 알림을 해줌.
     */
    override fun shouldNotify(id: Long): Boolean {
        // A hidden message is shown only while the showAllChatNotification setting is on; the id
        // argument does not affect the result.
        if (!alert) {
            val showAllNotification: Boolean = AppSettings.instance.showAllChatNotification
            if (!showAllNotification)
                return false
        }
        return true
    }

    override fun type(): String {
        return type
    }

    override fun toEventInfo(): EventInfo {
        val info = EventInfo()
        info.type = type
        val event = TodoBaseEvent()
        event.todoId = todoSeq
        event.title = title
        // Log types are split only for types containing "edit", so "a,b" gives ["a", "b"]; any
        // other type gets an empty list.
        event.logTypeStrings = if (type.contains("edit")) logTypeStr.split(",") else emptyList<String>()
        event.contentView = contentView
        event.endTime = endTime
        info.todo = event
        return info
    }
}
