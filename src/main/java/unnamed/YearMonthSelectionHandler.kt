package unnamed

import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity

class YearMonthSelectionHandler(
    private val activity: ScheduleMainActivity
) : Function1<c90, Unit> {

    override fun invoke(ymd: c90) {
        with(activity.getViewModel()) {
            // Field and LiveData both hold the new month before refresh() is called.
            yearMonth = ymd.b
            yearMonthLiveData.setValue(ymd.b)
            refresh()
        }
    }
}
