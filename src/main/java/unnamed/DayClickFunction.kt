package unnamed

import android.view.View

class DayClickFunction(private val dayHolder: CalendarDayHolder, private val presenter: CalendarDayAdapter)
    : Function1<View, Unit> {
    /**
     * Only the year and month are passed on. The day of month is dropped.
     */
    override fun invoke(p1: View) {
        presenter.onDayClicked(dayHolder.day.year, dayHolder.day.month)
    }

}
