/*
 * Binds calendar day cells: each view's click reports the bound day's date and month offset, and
 * bind styles the day number and dot from that date's entry in dayStates. Only days of the current
 * month are drawn.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.graphics.Typeface
import android.view.View
import java.time.LocalDate

class CalendarDayAdapter(val onDayClicked: (LocalDate, CalendarMonthOffset) -> Unit) : ItemBinder2<CalendarDayViewHolder> {
    val dayStates = mutableMapOf<LocalDate, DayViewData>()

    override fun createView(view: View): CalendarDayViewHolder {
        val viewHolder = CalendarDayViewHolder(view)
        val clicked: (View) -> Unit = { onViewClicked(viewHolder, it) }
        viewHolder.view.setOnClickListener { clicked(it) }
        return viewHolder
    }

    private fun onViewClicked(viewHolder: CalendarDayViewHolder, view: View) {
        // Relies on bind having set day first; a click on a holder that was never bound throws on
        // the !!.
        onDayClicked(viewHolder.day!!.date, viewHolder.day!!.monthOffset)
    }

    override fun bind(viewHolder: CalendarDayViewHolder, item: CalendarDay) {
        viewHolder.day = item

        val currentMonthOffset = CalendarMonthOffset.THIS_MONTH
        val textView = viewHolder.binding.dayText
        val dotView = viewHolder.binding.dayDot

        textView.text = item.date.dayOfMonth.toString()
        // Example: a day whose month offset is not THIS_MONTH gets both its number and its dot
        // hidden, leaving an empty cell.
        textView.visibility = if (item.monthOffset == currentMonthOffset) View.VISIBLE else View.GONE

        // A date with no entry in dayStates is styled with DayViewData.DEFAULT.
        val dayData = dayStates[item.date] ?: DayViewData.DEFAULT
        dotView.visibility = if (item.monthOffset == currentMonthOffset && dayData.isDotVisible) View.VISIBLE else View.GONE
        textView.setTextColor(ContextCompat.getColor(textView.context, dayData.textColor))
        textView.typeface = if (dayData.isBoldText) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        // With no background drawable, the background is cleared to null, so the tint below is
        // skipped too.
        textView.background = dayData.backgroundDrawable?.let { textView.context.getDrawable(it.toInt()) }
        dayData.backgroundTint?.let { textView.background?.setTint(ContextCompat.getColor(textView.context, it.toInt())) }
    }
}
