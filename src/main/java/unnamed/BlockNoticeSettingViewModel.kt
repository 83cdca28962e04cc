package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Calendar

/**
 * The quiet hours screen's state (BlockNoticeSettingActivity): whether notices are held back
 * between the start and end time (firstFlag), on holidays too (secondFlag). A row click changes
 * them, pendingUpdates asks the screen for a time pick, and publishState hands the whole setting
 * back through snapshots.
 */
class BlockNoticeSettingViewModel : ViewModel() {
    val firstFlag = MutableLiveData<Boolean>()
    val secondFlag = MutableLiveData<Boolean>()
    val startTimeLive = MutableLiveData<Long>()
    val endTimeLive = MutableLiveData<Long>()

    /** A time to pick: the time the picker opens on, and what takes the picked time. */
    val pendingUpdates = MutableLiveData<Pair<Long, (Long) -> Unit>>()
    val snapshots = MutableLiveData<Snapshot>()

    /** Quiet hours run from 22:00 to 08:00 until the user sets them. */
    val startTime: Long get() = createEpochCalendar().apply { set(Calendar.HOUR_OF_DAY, 22) }.timeInMillis
    val endTime: Long get() = createEpochCalendar().apply { set(Calendar.HOUR_OF_DAY, 8) }.timeInMillis

    /** Midnight of 1 January 1970 in the device's zone: the day every block time lies on. */
    fun createEpochCalendar(): Calendar = Calendar.getInstance().apply {
        clear()
        set(1970, Calendar.JANUARY, 1)
    }

    fun toggle(flag: MutableLiveData<Boolean>) {
        flag.value = flag.value != true
    }

    fun pickTime(time: MutableLiveData<Long>) {
        pendingUpdates.value = Pair(time.value ?: createEpochCalendar().timeInMillis, { picked: Long -> time.value = picked })
    }

    fun publishState() {
        snapshots.value = Snapshot(firstFlag.value == true, secondFlag.value == true,
            startTimeLive.value ?: startTime, endTimeLive.value ?: endTime)
    }

    /** The setting the screen hands back to the one that opened it. */
    class Snapshot(val useBlock: Boolean, val useBlockInHoliday: Boolean, val blockStart: Long, val blockEnd: Long)
}
