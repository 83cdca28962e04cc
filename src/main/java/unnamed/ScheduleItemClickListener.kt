/*
 * Forwards the position picked in a SelectMenuBottomSheet to the detail activity's view model,
 * reached through the presenter.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity

class ScheduleItemClickListener(private val presenter: ScheduleDetailEventHandler) :
    SelectMenuBottomSheet.OnItemSelectedListener {
    override fun onItemSelected(position: Int) {
        presenter.activity.viewModel.onMenuItemSelected(position)
    }
}
