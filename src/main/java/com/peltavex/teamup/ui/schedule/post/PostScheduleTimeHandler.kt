/*
 * Observes a date-time and writes its formatted text into the given MediatorLiveData, using the
 * view model's isAllDay flag as it stands when the callback runs.
 */
package com.peltavex.teamup.ui.schedule.post

import java.time.LocalDateTime
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import unnamed.TextSpec


class PostScheduleTimeHandler(
    private val kind: Int,
    private val liveData: MediatorLiveData<TextSpec>,
    private val model: PostScheduleAndroidViewModel
) : Observer<LocalDateTime> {
    override fun onChanged(dateTime: LocalDateTime) {
        // Kinds 0 and 1 format the received value the same way, and any other kind throws
        // NullPointerException.
        when (kind) {
            0 -> liveData.setValue(model.formatDateTime(model.isAllDay, dateTime))
            1 -> liveData.setValue(model.formatDateTime(model.isAllDay, dateTime))
            else -> throw NullPointerException()
        }
    }
}
