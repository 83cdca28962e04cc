/*
 * Formats a fixed date-time for display with two localized string resources. One supplies the
 * DateTimeFormatter pattern, and the other a template that the formatted date is inserted into.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.rnc.R
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class DateFormatHandler(private val time: LocalDateTime): Function1<Context, String> {
    override fun invoke(context: Context): String {
        val formatter = DateTimeFormatter.ofPattern(
            context.getString(R.string.schedule_detail_date_yyyy_mm_dd_e))
        return context.getString(R.string.schedule_date_format1).format(time.format(formatter))
    }
}
