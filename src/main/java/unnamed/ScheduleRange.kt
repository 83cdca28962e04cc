/*
 * A sealed hierarchy of schedule range states, so a when over it must cover every subtype.
 */
package unnamed

import java.time.LocalDate
import java.util.TimeZone

sealed class ScheduleRange {
    /**
     * A singleton with no data, used where no range is set.
     */
    object EmptyState : ScheduleRange()

    /**
     * 인덱스 선택
     */
    class IndexSelection(val index: Int) : ScheduleRange()

    /**
     * 타임존 선택
     */
    class TimeZoneSelection(val allDay: Boolean, val calendarId: Long?, val offsetMillis: Long, val timeZone: TimeZone) : ScheduleRange()

    /**
     * 시작날짜
     */
    class StartDate(val timestamp: Long, val startDate: LocalDate) : ScheduleRange()
}
