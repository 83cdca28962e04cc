package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The read time as position-hidden teams show it, "yyyy.MM.dd HH:mm". */
object ReadTimeFormatter {
    fun format(time: Long): String = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(Date(time))
}
