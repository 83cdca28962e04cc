/*
 * Acts on the calendar's list only when scrolling ends and ignores each scroll step.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

import com.kizitonwose.calendarview.CalendarView

class CalendarScrollListener(
    private val calendarView: CalendarView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Runs once per settle, so drags and flings in progress trigger nothing.
            CalendarView.a(calendarView).g()
        }
    }
}
