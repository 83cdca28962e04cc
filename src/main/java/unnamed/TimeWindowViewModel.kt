/*
 * Holds two boolean flags and a start/end time pair as FallbackLiveData. The times default to 6:00
 * PM and 9:00 AM on 1 January 1970 in the device time zone. publishState packs the current values
 * into a Snapshot, with each flag as 1 or 0, and emits it on snapshots.
 */
package unnamed

import java.util.Calendar
import androidx.lifecycle.ViewModel

class TimeWindowViewModel : ViewModel() {
  val firstFlag: FallbackLiveData<Boolean>
  val startTime: Long
  val startTimeLive: FallbackLiveData<Long>
  val endTime: Long
  val endTimeLive: FallbackLiveData<Long>
  val secondFlag: FallbackLiveData<Boolean>

  class Snapshot
  constructor(
      val firstFlag: Int,
      val secondFlag: Int,
      val startTime: Long,
      val endTime: Long
  )

  fun createEpochCalendar(): Calendar {
    val cal = Calendar.getInstance()
    // The raw numbers are java.util.Calendar field constants: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 10
    // HOUR, 13 SECOND, 14 MILLISECOND, 12 MINUTE, 9 AM_PM. The result is 12:00 AM on 1 January
    // 1970, local time.
    cal.set(1, 1970)
    cal.set(2, Calendar.JANUARY)
    cal.set(5, 1)
    cal.set(10, 0)
    cal.set(13, 0)
    cal.set(14, 0)
    cal.set(12, 0)
    cal.set(9, 0)
    return cal
  }

  fun publishState() {
    snapshots.setValue(Snapshot(
        if (firstFlag.value) 1 else 0,
        if (secondFlag.value) 1 else 0,
        startTimeLive.value,
        endTimeLive.value
    ))
  }

  val pendingUpdates = SingleEventLiveData<Pair<Long?, Function1<Long?, Unit?>?>?>()
  val snapshots = SingleEventLiveData<Snapshot?>()

  // 기본값 (오후 6:00)
  init {
    val cal = createEpochCalendar()
    cal[Calendar.HOUR] = 6
    cal[Calendar.AM_PM] = Calendar.PM
    // For example, in UTC+9, 6:00 PM that day is 9 hours after the epoch, so startTime is
    // 32,400,000 ms.
    startTime = cal.timeInMillis

    // 기본값 (오전 9:00)
    val endCal = createEpochCalendar()
    endCal[Calendar.HOUR] = 9
    endCal[Calendar.AM_PM] = Calendar.AM
    endTime = endCal.timeInMillis

    // The live values start from the defaults, while startTime and endTime stay fixed as the
    // original defaults.
    firstFlag = FallbackLiveData(false)
    startTimeLive = FallbackLiveData(startTime)
    endTimeLive = FallbackLiveData(endTime)
    secondFlag = FallbackLiveData(false)
  }
}
