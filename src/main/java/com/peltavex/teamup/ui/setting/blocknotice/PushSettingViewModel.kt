package com.peltavex.teamup.ui.setting.blocknotice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

/**
 * The push settings screen's state. The values come in as the screen's launch extras (stateHandle,
 * filled by the activity's default factory), a row click changes them (QuietHoursViewModel), and
 * publishState hands the whole setting back through snapshots.
 */
class PushSettingViewModel(val stateHandle: SavedStateHandle) : QuietHoursViewModel() {
    val usePush = MutableLiveData<Boolean>()
    val useNotePush = MutableLiveData<Boolean>()
    val useBlock = MutableLiveData<Boolean>()
    val useBlockInHoliday = MutableLiveData<Boolean>()
    val blockStartTime = MutableLiveData<Long>()
    val blockEndTime = MutableLiveData<Long>()

    val snapshots = MutableLiveData<Settings>()

    val defaultBlockStart: Long get() = atHour(22)
    val defaultBlockEnd: Long get() = atHour(8)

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
