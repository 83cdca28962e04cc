/*
 * Formats the stored date-time for a context. The pattern comes from a string resource through
 * resolvePattern, and the formatted date is inserted into the schedule_date_format1 template.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import com.peltavex.teamup.rnc.R
import java.time.LocalDateTime

@SuppressLint("NewApi")
class ScheduleDateFormatter3(private val dateTime: LocalDateTime) : (Context) -> String {
    override fun invoke(context: Context): String {
        return context.run {
            val dtf = resolvePattern(context, R.string.schedule_detail_date_yyyy_mm_dd_e)
            String.format(getString(R.string.schedule_date_format1), dateTime.format(dtf).toString())
        }

    }
}
