/*
 * Forwards a chosen schedule range to the activity's handleSearchAction, returning Unit so it can
 * serve as a Kotlin function value.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.search.ScheduleSearchActivity

class ScheduleSearchActionHandler(
    val activity: ScheduleSearchActivity
) : Function1<ScheduleRange, Unit> {

    override fun invoke(range: ScheduleRange) : Unit {
        activity.handleSearchAction(range)
        return Unit
    }
}
