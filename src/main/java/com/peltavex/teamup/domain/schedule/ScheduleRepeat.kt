package com.peltavex.teamup.domain.schedule

import java.io.Serializable
import java.time.LocalDate

/**
 * How a schedule repeats, and until when (endDate; None has none). ScheduleRepositoryImpl turns it
 * into the repeat fields of the edge host's requests and back.
 */
sealed class ScheduleRepeat : Serializable {
    abstract val endDate: LocalDate?

    data object None : ScheduleRepeat() {
        override val endDate: LocalDate? get() = null
    }

    data class Day(override val endDate: LocalDate) : ScheduleRepeat()

    data class Week(override val endDate: LocalDate, @JvmField val dayOfWeek: WeekDay) : ScheduleRepeat()

    data class Month(override val endDate: LocalDate, @JvmField val period: RepeatPeriod) : ScheduleRepeat()

    /** month is 1 to 12. */
    data class Year(override val endDate: LocalDate, @JvmField val month: Int, @JvmField val period: RepeatPeriod) : ScheduleRepeat()

    /** The day within a month: by its number, or by the week of the month and the weekday. */
    sealed class RepeatPeriod : Serializable {
        data class Day(@JvmField val dayOfMonth: Int) : RepeatPeriod()
        data class Week(@JvmField val weekOfMonth: Int, @JvmField val dayOfWeek: WeekDay) : RepeatPeriod()
    }

    /** Counted from Sunday: the ordinal is java.time's DayOfWeek value modulo 7. */
    enum class WeekDay { SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY }
}
