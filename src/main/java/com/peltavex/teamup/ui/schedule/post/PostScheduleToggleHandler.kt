/*
 * Observes a Boolean, passes it to formatDateTime where the time handler passes isAllDay, and
 * writes the start (kind 0) or end (kind 1) text into a MediatorLiveData.
 */
package com.peltavex.teamup.ui.schedule.post

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import unnamed.TextSpec


class PostScheduleToggleHandler(
    private val kind: Int,
    private val liveData: MediatorLiveData<TextSpec>,
    private val model: PostScheduleAndroidViewModel
) : Observer<Boolean> {
    override fun onChanged(checked: Boolean) {
        // The date-time is read from the model at callback time, and any other kind throws
        // NullPointerException.
        when (kind) {
            0 -> liveData.setValue(model.formatDateTime(checked, model.startDateTime))
            1 -> liveData.setValue(model.formatDateTime(checked, model.endDateTime))
            else -> throw NullPointerException()
        }
    }
}
