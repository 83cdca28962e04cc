/*
 * Groups the schedule API's refusals into one sealed hierarchy, one subclass per error, and each
 * subclass keeps the original throwable as its cause. Because the class is sealed, a when
 * expression over ScheduleError can list every subclass without an else. Adding a subclass makes
 * such a when fail to compile until the new case is handled.
 */
package com.peltavex.teamup.domain.schedule

/** A schedule request the edge host refused, by its error code (2201 to 2215). */
sealed class ScheduleError(cause: Throwable) : Exception(cause) {
    /**
     * Exception(cause) also sets the message to the cause's toString(), so logging the error shows
     * the underlying failure.
     */
    class ScheduleInformInsertError(cause: Throwable) : ScheduleError(cause)
    class ScheduleInformDeleteError(cause: Throwable) : ScheduleError(cause)
    class ScheduleInformUpdateError(cause: Throwable) : ScheduleError(cause)
    class ScheduleUserIsNotWriter(cause: Throwable) : ScheduleError(cause)
    class ScheduleInvalidType(cause: Throwable) : ScheduleError(cause)
    class ScheduleNotFound(cause: Throwable) : ScheduleError(cause)
    class ScheduleRepeatStatusChangeOnlyAfter(cause: Throwable) : ScheduleError(cause)
    class ScheduleBadRequest(cause: Throwable) : ScheduleError(cause)
    class ScheduleInsertError(cause: Throwable) : ScheduleError(cause)
    class ScheduleDeleteError(cause: Throwable) : ScheduleError(cause)
    class ScheduleUpdateError(cause: Throwable) : ScheduleError(cause)
    /** More attendees than the team allows; limitMember is that limit. */
    class ScheduleUserMaxCount(cause: Throwable, val limitMember: Int) : ScheduleError(cause)
    class ScheduleValidationRepeatType(cause: Throwable) : ScheduleError(cause)
    class ScheduleNotFoundInformError(cause: Throwable) : ScheduleError(cause)
    class UserNotInSchedule(cause: Throwable) : ScheduleError(cause)
}
