package com.peltavex.teamup.ui.schedule.post

import java.time.LocalDateTime

import unnamed.nk
import unnamed.qk

class PostScheduleTimeHandler(
    private val kind: Int,
    private val liveData: nk,
    private val model: PostScheduleAndroidViewModel
) : qk<LocalDateTime> {
    /**
     * Both kinds format the new time with the model's current all-day flag, and any other kind
     * throws.
     */
    override fun d(dateTime: LocalDateTime) {
        when (kind) {
            0 -> liveData.k(PostScheduleAndroidViewModel.formatDateTime(model, model.isAllDay, dateTime))
            1 -> liveData.k(PostScheduleAndroidViewModel.formatDateTime(model, model.isAllDay, dateTime))
            else -> throw NullPointerException()
        }
    }
}
