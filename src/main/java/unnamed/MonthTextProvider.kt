package unnamed

import android.content.Context
import com.peltavex.teamup.rnc.R
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/** The title of a calendar month, by the pattern of the context's language. */
class MonthTextProvider(private val month: YearMonth) : (Context) -> CharSequence {
    override fun invoke(context: Context): CharSequence =
        month.format(DateTimeFormatter.ofPattern(context.getString(R.string.schedule_month_format)))
}
