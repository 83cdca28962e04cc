/*
 * One schedule entry: sequence, types, title, optional place, and start and end date-times.
 */
package unnamed

import java.time.LocalDateTime

data class ScheduleEntity (
    val scheduleSeq : Long ,
    val scheduleType : TodoState ,
    val periodType : TodoScheduleType ,
    val title : String ,
    val place : String? ,
    val startDateTime : LocalDateTime ,
    val endDateTime : LocalDateTime
)
