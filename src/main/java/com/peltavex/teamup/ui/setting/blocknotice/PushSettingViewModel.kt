package com.peltavex.teamup.ui.setting.blocknotice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.util.Calendar

/**
 * The push settings screen's state. The values come in as the screen's launch extras (stateHandle,
 * filled by the activity's default factory), a row click changes them, pendingUpdates asks the screen
 * for a time pick, and publishState hands the whole setting back through snapshots.
 */
class PushSettingViewModel(val stateHandle: SavedStateHandle) : ViewModel() {
    val usePush = MutableLiveData<Boolean>()
    val useNotePush = MutableLiveData<Boolean>()
    val useBlock = MutableLiveData<Boolean>()
    val useBlockInHoliday = MutableLiveData<Boolean>()
    val blockStartTime = MutableLiveData<Long>()
    val blockEndTime = MutableLiveData<Long>()

    /** A time to pick: the time the picker opens on, and what takes the picked time. */
    val pendingUpdates = MutableLiveData<Pair<Long, (Long) -> Unit>>()
    val snapshots = MutableLiveData<Settings>()

    /** Quiet hours run from 22:00 to 08:00 until the user sets them. */
    val defaultBlockStart: Long get() = createEpochCalendar().apply { set(Calendar.HOUR_OF_DAY, 22) }.timeInMillis
    val defaultBlockEnd: Long get() = createEpochCalendar().apply { set(Calendar.HOUR_OF_DAY, 8) }.timeInMillis

    /** Midnight of 1 January 1970 in the device's zone: the day every block time lies on. */
    fun createEpochCalendar(): Calendar = Calendar.getInstance().apply {
        clear()
        set(1970, Calendar.JANUARY, 1)
    }

    fun toggle(value: MutableLiveData<Boolean>) {
        value.value = value.value != true
    }

    fun pickTime(time: MutableLiveData<Long>) {
        pendingUpdates.value = Pair(time.value ?: createEpochCalendar().timeInMillis, { picked: Long -> time.value = picked })
    }

    fun publishState() {
        snapshots.value = Settings(
            usePush.value == true,
            useNotePush.value == true,
            useBlock.value == true,
            useBlockInHoliday.value == true,
            blockStartTime.value ?: defaultBlockStart,
            blockEndTime.value ?: defaultBlockEnd
        )
    }

    /** The settings the screen hands back to the one that opened it. */
    class Settings(
        @JvmField val usePush: Boolean,
        @JvmField val useNotePush: Boolean,
        @JvmField val useBlock: Boolean,
        @JvmField val useBlockInHoliday: Boolean,
        @JvmField val blockStart: Long,
        @JvmField val blockEnd: Long
    )
}
