package com.peltavex.teamup.domain.schedule

import com.peltavex.teamup.data.model.UserInfo
import java.time.LocalDateTime

/**
 * One schedule as the detail screen shows it (ScheduleRepositoryImpl.getScheduleDetail): user is
 * the first of the schedule's users, items the rest.
 */
data class ScheduleDetail(
    val userSeq: Long,
    val scheduleSeq: Long,
    val title: String?,
    val allDay: Boolean,
    val startDateTime: LocalDateTime,
    val endDateTime: LocalDateTime,
    val place: String?,
    val user: UserInfo,
    val items: List<UserInfo>?,
    val description: String?,
    val repeat: ScheduleRepeat
)
