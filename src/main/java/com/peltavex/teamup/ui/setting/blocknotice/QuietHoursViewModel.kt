package com.peltavex.teamup.ui.setting.blocknotice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Calendar

/**
 * What the push settings and quiet hours screens share: a row click toggles a flag, pendingUpdates
 * asks the screen for a time pick, and every block time lies on one day.
 */
open class QuietHoursViewModel : ViewModel() {
    /** A time to pick: the time the picker opens on, and what takes the picked time. */
    val pendingUpdates = MutableLiveData<Pair<Long, (Long) -> Unit>>()

    /** Midnight of 1 January 1970 in the device's zone: the day every block time lies on. */
    fun createEpochCalendar(): Calendar = Calendar.getInstance().apply {
        clear()
        set(1970, Calendar.JANUARY, 1)
    }

    /** That day at the given hour; quiet hours run from 22:00 to 08:00 until the user sets them. */
    fun atHour(hour: Int): Long = createEpochCalendar().apply { set(Calendar.HOUR_OF_DAY, hour) }.timeInMillis

    fun toggle(flag: MutableLiveData<Boolean>) {
        flag.value = flag.value != true
    }

    fun pickTime(time: MutableLiveData<Long>) {
        pendingUpdates.value = Pair(time.value ?: createEpochCalendar().timeInMillis, { picked: Long -> time.value = picked })
    }
}
