package unnamed

import androidx.lifecycle.MutableLiveData
import com.peltavex.teamup.ui.setting.blocknotice.QuietHoursViewModel

/**
 * The quiet hours screen's state (BlockNoticeSettingActivity): whether notices are held back
 * between the start and end time (firstFlag), on holidays too (secondFlag). A row click changes
 * them (QuietHoursViewModel), and publishState hands the whole setting back through snapshots.
 */
class BlockNoticeSettingViewModel : QuietHoursViewModel() {
    val firstFlag = MutableLiveData<Boolean>()
    val secondFlag = MutableLiveData<Boolean>()
    val startTimeLive = MutableLiveData<Long>()
    val endTimeLive = MutableLiveData<Long>()

    val snapshots = MutableLiveData<Snapshot>()

    val startTime: Long get() = atHour(22)
    val endTime: Long get() = atHour(8)

    fun publishState() {
        snapshots.value = Snapshot(firstFlag.value == true, secondFlag.value == true,
            startTimeLive.value ?: startTime, endTimeLive.value ?: endTime)
    }

    /** The setting the screen hands back to the one that opened it. */
    class Snapshot(val useBlock: Boolean, val useBlockInHoliday: Boolean, val blockStart: Long, val blockEnd: Long)
}
