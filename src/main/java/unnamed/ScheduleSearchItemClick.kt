/*
 * Handles a search result tap by posting a StartDate event, reading searchResults and
 * searchEntities at the same index.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.search.ScheduleSearchActivity

class ScheduleSearchItemClick(val activity: ScheduleSearchActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.viewModel.run {
            event.value = ScheduleRange.StartDate(searchResults[index].scheduleIndex, searchEntities[index].startDateTime.toLocalDate())
        }
    }
}
