/*
 * When a YearMonth is chosen, stores it in the view model, publishes it through yearMonthLiveData
 * and then refreshes.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity
import java.time.YearMonth

class YearMonthSelectionHandler(
    private val activity: ScheduleMainActivity
) : Function1<YearMonth, Unit> {

    override fun invoke(ymd: YearMonth) {
        with(activity.viewModel) {
            yearMonth = ymd
            // setValue must run on the main thread; refresh runs only after the property and the
            // LiveData both hold the new month.
            yearMonthLiveData.setValue(ymd)
            refresh()
        }
    }
}
