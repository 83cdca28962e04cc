/*
 * Decides for each popup notice whether to show it and returns Maybe.just(notice) or
 * Maybe.empty(), typed as Any, so callers can flatMap the result. A notice passes only if it is
 * enabled, the current time lies strictly between its start and end, and the saved close option
 * does not hide it.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.PopupNotice
import io.reactivex.functions.Function
import java.util.Calendar
import io.reactivex.Maybe

// 노출하면 안되는 것들과 노출 기간이 아닌 것들은 걸러냅니다.
class PopupNoticeFilter(val presenter: TeamHomePresenter) : Function<PopupNotice, Any> {
    override fun apply(notice: PopupNotice): Any {
        val popupNoticeRepository = presenter.popupNoticeRepository
        // enabled가 false 인 것은 걸러내기.
        var showNotice = notice.enabled
        if (showNotice) {
            // Start and end are in seconds and are multiplied by 1000 to compare with
            // milliseconds; for example, start 1000 becomes 1,000,000 ms.
            val startTime = notice.startTime.toLong()
            val endTime = notice.endTime.toLong()
            val currentTimeMillis = System.currentTimeMillis()

            showNotice = startTime * 1000 < currentTimeMillis && currentTimeMillis < endTime * 1000
            if (showNotice) {
                // An unset option reads as 0; a value that matches neither option leaves the
                // notice shown.
                when (popupNoticeRepository.popupPrefs.sharedPreferences.getInt("close_option", 0)) {
                    IgnoreOption.IGNORE_TODAY.value -> {// 오늘 하루 보지 않기.
                        // 닫은 날의 다음 날 0시가 지났으면 보여주기.
                        val closeDate = popupNoticeRepository.popupPrefs.sharedPreferences.getLong("close_date", 0L)
                        val calendar = Calendar.getInstance()
                        // close_date is also in seconds; a close at 15:30 on one day gives
                        // 00:00:00 on the next day, and the notice shows again after that moment.
                        calendar.timeInMillis = closeDate * 1000
                        calendar.add(Calendar.DATE, 1)
                        calendar[Calendar.HOUR_OF_DAY] = 0
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0

                        showNotice = calendar.timeInMillis < System.currentTimeMillis()
                    }
                    IgnoreOption.IGNORE_FOREVER.value -> { // 다시 보지 않기.
                        showNotice = false
                    }
                }
            }
        }

        return if (showNotice) Maybe.just(notice) else Maybe.empty()
    }
}
