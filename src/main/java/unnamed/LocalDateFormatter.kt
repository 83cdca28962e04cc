/*
 * Turns a LocalDate into text when invoked with a Context. The pattern comes from one of two
 * string resources, and the localFormat flag picks which one.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.rnc.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal class LocalDateFormatter(
    private val localDate: LocalDate,
    private val localFormat: Boolean
) : Function1<Context, String> {
    override fun invoke(context: Context): String {
        val format = context.getString(
            if (localFormat) R.string.post_schedule_local_date_format else R.string.schedule_detail_date_yyyy_mm_dd_e
        )
        // The pattern is read on each call, so the text follows the resources of whichever Context
        // is passed.
        return localDate.format(DateTimeFormatter.ofPattern(format))
    }
}
