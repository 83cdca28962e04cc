/*
 * Formats dates for display. The Date overload picks a pattern by comparing the date with the
 * current year and day of year. The Resources overload takes its pattern from a string resource,
 * and formatOrdinal renders an integer with the ICU ordinal rule.
 */
package unnamed

import android.content.res.Resources
import android.icu.text.MessageFormat
import com.peltavex.teamup.rnc.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {
    val yearMonthDayFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.KOREAN)
    val monthDayFormat: DateFormat = SimpleDateFormat("MM-dd", Locale.KOREAN)
    val shortTimeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    fun formatDate(date: Date, withTime: Boolean): String {
        val d = Calendar.getInstance()
        d.time = date
        val now = Calendar.getInstance()
        now.time = Date()
        // A different year gives yyyy-MM-dd. The same day of year with withTime gives the short
        // time, and anything else gives MM-dd; for example, a time earlier today with withTime
        // false still prints MM-dd.
        return if (d[Calendar.YEAR] != now[Calendar.YEAR])
            yearMonthDayFormat.format(date)
        else if (d[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR] && withTime)
            shortTimeFormat.format(date)
        else
            monthDayFormat.format(date)
    }

    /**
     * A file's time in milliseconds as date and am/pm time, in the pattern of the
     * year_month_day_dayOrNight_time string.
     */
    @JvmStatic
    fun formatDate(resources: Resources, millis: Long): String {
        // A new SimpleDateFormat is built on each call, from the localized pattern and the default
        // locale.
        return SimpleDateFormat(resources.getString(R.string.year_month_day_dayOrNight_time), Locale.getDefault())
            .format(Date(millis))
    }

    fun formatOrdinal(value: Int): String {
        return MessageFormat("{0,ordinal}", Locale.getDefault()).format(arrayOf(value))
    }
}
