/*
 * Runnable whose run calls g() on whatever the layout manager's a() returns, and does nothing
 * else.
 */
package unnamed

import com.kizitonwose.calendarview.ui.CalendarLayoutManager

class CalendarRefreshRunnable2(private val layoutManager: CalendarLayoutManager) : Runnable {
    override fun run() {
        layoutManager.a().g()
    }
}
