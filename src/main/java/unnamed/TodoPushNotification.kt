package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R
import java.text.SimpleDateFormat
import java.util.Locale

class TodoPushNotification(
    val secret: Boolean,
    val type: TodoPushAction?,
    val timeMillis: Long,
    val groupIndex: Int,
    val teamName: String,
    val todoId: Long,
    val userName: String,
    val logTypeStringIdList: List<Int>,
    val title: String,
    val messageTimeStamp: Long,
    val notifyIcon: Bitmap?,
    val showPopUp: Boolean
) : BaseNotification() {

    /**
     * All to-do notifications with the same groupIndex share one id.
     */
    override fun getNotificationId(): Int =
        groupIndex

    override fun getPriority(): Int =
        1

    /**
     * The to-do channel is used only when isChatAllowed is true; otherwise the general channel is
     * used.
     */
    override fun getChannelId(): String =
        if (isChatAllowed()) {
            NotificationChannelType.TODO.label
        } else {
            NotificationChannelType.OTHERS.label
        }

    override fun getLargeIcon(): Bitmap? =
        notifyIcon

    override fun getRequestCode(): Int =
        500

    /**
     * A zero timeMillis means no time was given, so the current time is used.
     */
    override fun getTimestamp(): Long =
        if (timeMillis == 0L) System.currentTimeMillis() else timeMillis

    /**
     * There is no pop-up unless showPopUp is set. When it is set, the pop-up is allowed while the
     * screen is on, and with the screen off only if the showAllChatPopup setting is on.
     */
    override fun isChatAllowed(): Boolean =
        if (showPopUp) {
            if (TeamUPApplication.isScreenOn()) {
                true
            } else {
                AppSettings.instance.showAllChatPopup
            }
        } else {
            false
        }

    override fun getTitle(context: Context): String =
        if (secret) {
            context.getString(R.string.app_name)
        } else {
            context.getString(R.string.push_title_format, teamName, title)
        }

    override fun getContentText(context: Context): String {
        // Built on every call, though only the reminder text uses it. A Korean default locale gets
        // a Korean-language pattern, and any other locale gets the 12-hour hh:mm a pattern.
        val dateFormat =
            if (Locale.getDefault().language.equals(Locale.KOREAN.language, ignoreCase = true)) {
                SimpleDateFormat("a hh시 mm분", Locale.KOREAN)
            } else {
                SimpleDateFormat("hh:mm a", Locale.getDefault())
            }

        return if (secret) {
            context.getString(R.string.push_todo_secret)
        } else {
            // A null type, which create produces from an unrecognised action key, falls to the
            // else branch and shows the secret text.
            when (type) {
                TodoPushAction.TODO_TODO -> {
                    context.getString(R.string.push_todo_todo, userName)
                }

                TodoPushAction.TODO_REMOVE -> {
                    context.getString(R.string.push_todo_remove, userName)
                }

                TodoPushAction.TODO_EDIT -> {
                    // Each id in logTypeStringIdList is resolved to its string and joined with the
                    // default ", " separator; an empty list yields an empty string.
                    context.getString(
                        R.string.push_todo_edit,
                        userName,
                        logTypeStringIdList.joinToString { context.getString(it) }
                    )
                }

                TodoPushAction.TODO_REMIND -> {
                    context.getString(
                        R.string.push_todo_remind,
                        StringUtils.formatTime(
                            messageTimeStamp,
                            1000,
                            dateFormat
                        )
                    )
                }

                else -> {
                    context.getString(R.string.push_todo_secret)
                }
            }
        }
    }

    override fun populateIntent(intent: Intent) {
        // Inside with, type is the intent's MIME type, not this class's type field.
        with(intent) {
            type = "Todo"
            putExtra("TodoIndex", todoId)
        }
    }

    enum class TodoPushAction(val actionKey: String) {
        TODO_TODO("todo.todo"),
        TODO_REMOVE("todo.remove"),
        TODO_EDIT("todo.edit"),
        TODO_REMIND("todo.remind");

        companion object
    }

    enum class TodoModifyType(val resId: Int) {
        TITLE(R.string.todo_modify),
        STATUS(R.string.status_modify),
        EXPIRED(R.string.deadline_modify),
        USER(R.string.todo_user_modify),
        DESC(R.string.description_modify);

        companion object
    }

    companion object {
        /**
         * An unknown action string gives a null type. A null userName, logTypeStringIdList or
         * messageTimeStamp becomes an empty string, an empty list or 0.
         */
        @JvmStatic
        fun create(
            secret: Boolean,
            type: String,
            timeMillis: Long,
            groupIndex: Int,
            teamName: String,
            todoId: Long,
            userName: String?,
            logTypeStringIdList: List<Int>?,
            title: String,
            messageTimeStamp: Long?,
            notifyIcon: Bitmap?,
            showPopUp: Boolean
        ): TodoPushNotification =
            TodoPushNotification(
                secret = secret,
                type = TodoPushAction.values().find { it.actionKey == type },
                timeMillis = timeMillis,
                groupIndex = groupIndex,
                teamName = teamName,
                todoId = todoId,
                userName = userName.orEmpty(),
                logTypeStringIdList = logTypeStringIdList.orEmpty(),
                title = title,
                messageTimeStamp = messageTimeStamp ?: 0L,
                notifyIcon = notifyIcon,
                showPopUp = showPopUp
            )
    }
}
