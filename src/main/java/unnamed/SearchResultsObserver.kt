/*
 * Replaces the search screen adapter's items with the latest results and redraws the whole list.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.search.ScheduleSearchActivity

class SearchResultsObserver(
    val activity: ScheduleSearchActivity,
) : (List<ScheduleSearchItem>) -> Unit {
    override fun invoke(results: List<ScheduleSearchItem>) {
        val adapter = activity.adapter
        adapter.items.clear()
        adapter.items.addAll(results)
        adapter.notifyDataSetChanged()
    }
}
