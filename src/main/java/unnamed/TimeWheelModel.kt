/*
 * Keeps a selected time between start and end bounds in one time zone, and supplies labels for
 * months, AM/PM, 12-hour hours, stepped minutes and days. setCurrentTime moves the selection,
 * clamping the day to the month's length and the whole time into [start, end]. getCurrentTime then
 * reports the selection as a Date plus indices into those labels. splitByFields and
 * hasFieldDifference compare the selection with the bounds on chosen fields only.
 */
package unnamed

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.min

class TimeWheelModel(
    startMills: Long,
    endMills: Long,
    currentTimeMillis: Long,
    val timeZone: TimeZone,
    val minuteStep: Int,
) {
    val start = Calendar.getInstance(timeZone).apply { timeInMillis = startMills }
    val end = Calendar.getInstance(timeZone).apply { timeInMillis = endMills }
    val current = Calendar.getInstance(timeZone).apply { timeInMillis = currentTimeMillis }
    val monthDisplayNames by lazy(DisplayNameSupplier.shortMonths)
    val noonDisplayNames by lazy(DisplayNameSupplier.amPm)
    /**
     * Index 0 holds 12, so a Calendar.HOUR value from 0 to 11 works directly as an index.
     */
    val hours = arrayOf(12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11).map { it.toString() }
    /**
     * With minuteStep 15 this gives 0, 15, 30, 45; a step of zero or below makes step throw.
     */
    val minutes = (0..59 step minuteStep).map { it.toString() }

    //单独设置某时间单位时以其他获取值代替  setCurrentTime()
    fun setCurrentTime(
        year: Int = current.get(Calendar.YEAR),
        month: Int = current.get(Calendar.MONTH),
        day: Int = current.get(Calendar.DAY_OF_MONTH),
        ampm: Int = current.get(Calendar.AM_PM),
        hour: Int = current.get(Calendar.HOUR),
        minute: Int = current.get(Calendar.MINUTE),
    ) {
        // A scratch calendar cleared to day 1 of the target month supplies that month's length,
        // and year, month and the clamped day then go into current, so day 31 with month 1 of 2023
        // becomes 28.
        val resolveCurrent = { y: Int, m: Int, d: Int ->
            Calendar.getInstance(timeZone).apply {
                clear()
                set(Calendar.YEAR, y)
                set(Calendar.MONTH, m)
            }.let {
                current.apply {
                    set(Calendar.YEAR, y)
                    set(Calendar.MONTH, m)
                    set(Calendar.DAY_OF_MONTH, min(d, it.getActualMaximum(Calendar.DAY_OF_MONTH)))
                }
            }
        }
        // resolveCurrent returns current itself, so the time fields and the clamping below change
        // the selection in place, while its seconds and milliseconds stay as they were.
        resolveCurrent(year, month, day)
            .apply {
                set(Calendar.AM_PM, ampm)
                set(Calendar.HOUR, hour)
                set(Calendar.MINUTE, minute)
            }.let { next ->
                // clamp the current time into the [start, end] range
                val differences = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.AM_PM,
                    Calendar.HOUR,
                    Calendar.MINUTE,
                    Calendar.SECOND,
                    Calendar.MILLISECOND,
                )
                // Out-of-range times are replaced field by field with the bound itself.
                // Milliseconds are copied as well.
                if (next < start) {
                    differences.forEach { next.set(it, start.get(it)) }
                }
                // This check runs after the start check, so if start lies after end the selection
                // ends up equal to end.
                if (next > end) {
                    differences.forEach { next.set(it, end.get(it)) }
                }
            }
    }

    data class CurrentTime(val date: Date, val ids: List<Int>)

    /**
     * The minute index is the minute divided by minuteStep, so 47 with step 15 gives 3; year, the
     * 0-based month and day stay raw Calendar values.
     */
    fun getCurrentTime() = current.time.let {
        CurrentTime(
            it,
            listOf(
                current.get(Calendar.YEAR),
                current.get(Calendar.MONTH),
                current.get(Calendar.DAY_OF_MONTH),
                current.get(Calendar.AM_PM),
                current.get(Calendar.HOUR) % 12,
                current.get(Calendar.MINUTE) / minuteStep,
            )
        )
    }

    /**
     * Builds a day-of-month plus short weekday label for each day of the selected month, in the
     * default locale and the model's zone; the leading placeholder puts day N at index N.
     */
    fun getDayLabels(): List<String> {
        val year = current.get(Calendar.YEAR)
        val month = current.get(Calendar.MONTH)
        val format = SimpleDateFormat("dd EEE", Locale.getDefault()).apply { timeZone = this@TimeWheelModel.timeZone }
        return Calendar.getInstance(timeZone).apply {
            clear()
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
        }.let { calendar -> format.let { fmt -> (listOf("empty") + (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map { day -> fmt.format(calendar.apply { set(Calendar.DAY_OF_MONTH, day) }.time) }) } }
    }

    data class TimePack(val displayNames: List<String>, val startId: Int, val endId: Int)


    /**
     * Copies only the listed fields into fresh cleared calendars, so passing YEAR and MONTH
     * compares current, start and end by month while ignoring days.
     */
    fun splitByFields(list: List<Int>): Triple<Calendar, Calendar, Calendar> {
        fun Calendar.trim(fields: List<Int>) = Calendar.getInstance(timeZone).apply {
            clear()
            fields.forEach { set(it, this@trim.get(it)) }
        }

        return Triple(current.trim(list), start.trim(list), end.trim(list))
    }

    /**
     * An empty field list gives false.
     */
    fun hasFieldDifference(c0: Calendar, c2: Calendar, fields: List<Int>): Boolean {
        return fields.any { c0.get(it) != c2.get(it) }
    }

    val monthDisplayNames2 get() = monthDisplayNames
    val noonDisplayNames2 get() = noonDisplayNames


    /**
     * Lazy initializer for the label lists: kind 0 gives short month names, 1 gives the AM/PM
     * strings, and any other kind throws.
     */
    private class DisplayNameSupplier(private val kind: Int) : () -> List<String> {
        override fun invoke(): List<String> = when (kind) {
            0 -> DateFormatSymbols(Locale.getDefault()).shortMonths.toList()
            1 -> DateFormatSymbols(Locale.getDefault()).amPmStrings.toList()
            else -> throw NullPointerException()
        }
        companion object {
            val shortMonths= DisplayNameSupplier(0)
            val amPm= DisplayNameSupplier(1)
        }
    }
}
