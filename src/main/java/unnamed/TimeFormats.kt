/*
 * Shared formatter that prints the AM/PM marker, the hour from 1 to 12 and two-digit minutes.
 */
package unnamed

import java.time.format.DateTimeFormatter

object TimeFormats {

    val FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("a h:mm")
}
