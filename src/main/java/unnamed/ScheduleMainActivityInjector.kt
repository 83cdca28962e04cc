package unnamed

import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity

/** What the activity component does for the schedule calendar: fills its view model. */
interface ScheduleMainActivityInjector {
    fun injectScheduleMainActivity(activity: ScheduleMainActivity)
}
