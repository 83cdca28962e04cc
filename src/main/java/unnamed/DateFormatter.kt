package unnamed

import android.icu.text.MessageFormat
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {
    val yearMonthDayFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.KOREAN)
    val monthDayFormat: DateFormat = SimpleDateFormat("MM-dd", Locale.KOREAN)
    val shortTimeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    /**
     * Other years show the full date; today with withTime shows short time; otherwise month-day.
     */
    fun formatDate(date: Date, withTime: Boolean): String {
        val d = Calendar.getInstance()
        d.time = date
        val now = Calendar.getInstance()
        now.time = Date()
        return if (d[Calendar.YEAR] != now[Calendar.YEAR])
            yearMonthDayFormat.format(date)
        else if (d[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR] && withTime)
            shortTimeFormat.format(date)
        else
            monthDayFormat.format(date)
    }

    fun formatOrdinal(value: Int): String {
        return MessageFormat("{0,ordinal}", Locale.getDefault()).format(arrayOf(value))
    }
}
