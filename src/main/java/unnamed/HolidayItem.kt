package unnamed

import java.time.LocalDate

/** One public holiday on the schedule calendar: shown as an all-day entry on its date. */
data class HolidayItem(
    val id: Long,
    val name: String,
    val date: LocalDate
)
