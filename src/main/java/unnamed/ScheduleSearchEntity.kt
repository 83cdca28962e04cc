/*
 * Immutable row pairing a schedule's identifiers with its title, time range, allTime flag and
 * creator name.
 */
package unnamed

import java.time.LocalDateTime

data class ScheduleSearchEntity(
    val teamSeq: Long,
    val seq: Long,
    val scheduleSeq: Long,
    val allTime: Boolean,
    val title: String,
    val startDateTime: LocalDateTime,
    val endDateTime: LocalDateTime,
    val creatorName: String,
)
