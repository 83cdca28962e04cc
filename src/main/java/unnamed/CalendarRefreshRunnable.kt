/*
 * Runnable that, when run, calls a() on the layout manager and then g() on its result.
 */
package unnamed

import com.kizitonwose.calendarview.ui.CalendarLayoutManager

class CalendarRefreshRunnable(
        private val manager: CalendarLayoutManager
) : Runnable {

    override fun run() {
        manager.a().g()
    }
}
