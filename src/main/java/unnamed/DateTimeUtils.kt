/*
 * Converts between epoch milliseconds and java.time dates, always in UTC. Also formats list times,
 * which, unlike the converters, use the device's zone.
 */
package unnamed

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset

object DateTimeUtils {
    val START_DATE_TIME =
        LocalDateTime.of(1970, 1, 1, 0, 0)
    val startDate = START_DATE_TIME.toLocalDate()
    val END_DATE_TIME = LocalDateTime.of(2070, 12, 31, 23, 59)
    val endDate = END_DATE_TIME.toLocalDate()
    /**
     * Any time of day is dropped. For example, 90_000_000 ms (25 hours) gives 1970-01-02.
     */
    fun timeStampToDate(timeStamp: Long): LocalDate {
        val instant = Instant.ofEpochMilli(timeStamp)
        val zone = ZoneOffset.UTC
        val zonedDateTime = instant.atZone(zone)
        return zonedDateTime.toLocalDate()
    }

    fun LocalDate.toTimeStamp(): Long {
        // Pins the date to midnight, so it maps to that day's first millisecond in UTC.
        val localDateTime = LocalDateTime.of(this, LocalTime.MIN)
        return localDateTime.toTimeStamp()
    }

    fun LocalDateTime.toTimeStamp(): Long {
        val zone = ZoneOffset.UTC
        // toEpochSecond drops fractions of a second, so the result is always a multiple of 1000.
        return this.toEpochSecond(zone) * 1000
    }

    /** A list row's time (milliseconds), as date and minute in the device's zone, e.g. 2024.03.01 14:05. */
    fun formatTime(timeMillis: Long): String =
        java.text.SimpleDateFormat("yyyy.MM.dd HH:mm", java.util.Locale.getDefault()).format(java.util.Date(timeMillis))
}
