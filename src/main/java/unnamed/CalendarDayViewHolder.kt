package unnamed

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/** The views of one day cell of the schedule calendar (item_calendar_day.xml) and the day it shows. */
class CalendarDayViewHolder(view: View) : ViewHolderBase2(view) {
    val binding = ItemCalendarDayBinding(view)
    var day: CalendarDay? = null

    /** The views of item_calendar_day.xml (what view binding generates for that layout). */
    class ItemCalendarDayBinding(private val rootView: View) : ViewBinding {
        @JvmField val dayText: TextView = rootView.findViewById(R.id.dayText)
        @JvmField val dayDot: View = rootView.findViewById(R.id.dayDot)

        override fun getRoot(): View = rootView
    }
}
