package com.peltavex.teamup.ui.schedule.post

import unnamed.nk
import unnamed.qk

class PostScheduleToggleHandler(
    private val kind: Int,
    private val liveData: nk,
    private val model: PostScheduleAndroidViewModel
) : qk<Boolean> {
    /**
     * The toggled value replaces the all-day flag; kind 0 reformats the start time and kind 1 the
     * end.
     */
    override fun d(checked: Boolean) {
        when (kind) {
            0 -> liveData.k(PostScheduleAndroidViewModel.formatDateTime(model, checked, model.startDateTime))
            1 -> liveData.k(PostScheduleAndroidViewModel.formatDateTime(model, checked, model.endDateTime))
            else -> throw NullPointerException()
        }
    }
}
