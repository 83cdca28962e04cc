/*
 * Holds one shared formatter for eight-digit year, month, day date strings.
 */
package unnamed

import java.time.format.DateTimeFormatter

object DateFormats {
    @JvmField
    val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
}
