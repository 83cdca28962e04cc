package unnamed

import com.peltavex.teamup.ui.schedule.search.ScheduleSearchActivity

class ScheduleSearchItemClick(val activity: ScheduleSearchActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        ScheduleSearchActivity.viewModelOf(activity).run {
            // The index must be valid in both searchResults and searchEntities, which are read in
            // parallel.
            event.update(ScheduleSearchEvent.StartDate(searchResults[index].scheduleIndex, searchEntities[index].startDateTime.toLocalDate()))
        }
    }
}
