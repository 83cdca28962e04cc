package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

sealed class TodoListItem {
    data class TodoDateDivider(
        val date: String
    ) : TodoListItem()

    data class TodoSimple(
        val seq: Long,
        val title: String,
        val deadline: Long,
        val lastUpdate: Long,
        val status: TextSpec,
        val authorName: TextSpec
    ) : TodoListItem()

    companion object {
        /**
         * The a marker adds AM or PM and hh is the 12-hour clock; both are rendered in the
         * device's default locale.
         */
        val dateFormat =
            SimpleDateFormat(
                "yyyy-MM-dd a hh:mm",
                Locale.getDefault()
            )

        /** Date and time of a change log or a todo notification; shared like dateFormat. */
        val todoTimeFormat =
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm",
                Locale.getDefault()
            )

        val empty: TodoListItem? = null
    }
}
