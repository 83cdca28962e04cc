package unnamed

import android.view.View

class DayClickFunction(private val dayHolder: CalendarDayViewHolder, private val presenter: CalendarDayAdapter)
    : Function1<View, Unit> {
    /**
     * Passes on the tapped day and the month it belongs to.
     */
    override fun invoke(p1: View) {
        presenter.onDayClicked(dayHolder.day!!.date, dayHolder.day!!.monthOffset)
    }

}
