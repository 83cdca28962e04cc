/*
 * Three constants naming a month relative to the current one, earliest first.
 */
package unnamed

enum class CalendarMonthOffset {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
