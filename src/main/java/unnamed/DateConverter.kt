package unnamed

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Dates to and from the millisecond timestamps the date picker works with, in the device's zone. */
object DateConverter {
    @JvmStatic
    fun dateToTimeStamp(date: LocalDate): Long =
        date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @JvmStatic
    fun timeStampToDate(millis: Long): LocalDate =
        Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
}
