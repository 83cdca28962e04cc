package com.peltavex.teamup.data.schedule

import unnamed.ue4
import unnamed.ze4

/**
 * Dates and times are kept as raw strings with no parsing here, and attendees holds Long values.
 * Only fields typed with ? can be null; every other field is non-null.
 */
@ze4(generateAdapter = true)
data class ScheduleDetailResponse (
    @ue4(name = "scheduleSeq") val scheduleSeq: Long,
    @ue4(name = "allTime") val allTime: Boolean,
    @ue4(name = "title") val title: String,
    @ue4(name = "place") val place: String?,
    @ue4(name = "startDate") val startDate: String,
    @ue4(name = "endDate") val endDate: String,
    @ue4(name = "startTime") val startTime: String,
    @ue4(name = "endTime") val endTime: String,
    @ue4(name = "creatorSeq") val creatorSeq: Long,
    @ue4(name = "url") val url: String?,
    @ue4(name = "attendees") val attendees: List<Long>?,
    @ue4(name = "description") val description: String?,
    @ue4(name = "teamSeq") val teamSeq: Long,
    @ue4(name = "repeatStatus") val repeatStatus: String?,
    @ue4(name = "repeatType") val repeatType: String?,
    @ue4(name = "repeatInfo") val repeatInfo: String?,
    @ue4(name = "repeatPeriod") val repeatPeriod: String?,
    @ue4(name = "repeatEndDate") val repeatEndDate: String?
)
