/*
 * Collapses the schedule search duration panel when the range becomes empty: it clears the shared
 * flag, sets the menu icon to the down arrow and hides the panel. Other ranges change nothing.
 */
package unnamed

import android.view.MenuItem
import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.schedule.search.ScheduleSearchActivity
import kotlin.jvm.internal.Ref

/**
 * The flag is a BooleanRef, so the caller holding the same reference sees the cleared value.
 */
internal class SearchDurationToggle(
        private val activity: ScheduleSearchActivity,
        private val flag: Ref.BooleanRef,
        private val menuItem: MenuItem
)
    : Function1<ScheduleRange, Unit>
{
    override fun invoke(p1: ScheduleRange) {
        when (p1) {
            is ScheduleRange.EmptyState -> {
                flag.element = false
                menuItem.setIcon(R.drawable.arrow_down_18x18)
                // The flag was just set false, so this always resolves to GONE.
                activity.binding.searchDuration.visibility =
                        if (flag.element) View.VISIBLE
                        else View.GONE

            }
            else -> Unit
        }
    }
}
