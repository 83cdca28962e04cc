/*
 * LiveData observer that performs the UI step for each ScheduleEvent on the schedule detail
 * screen: revealing content, closing, listing users, showing range or detail, offering delete
 * choices and setting the result.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.people.common.LoadPeopleParam
import com.peltavex.teamup.ui.people.common.PeopleResourcePack
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity
import androidx.lifecycle.Observer

class ScheduleDetailEventHandler(
    val activity: ScheduleDetailActivity,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // A value that is not a ScheduleEvent makes the cast throw; events not listed here are
        // ignored.
        when (val scheduleEvent = t as ScheduleEvent) {
            ScheduleEvent.Refresh -> {
                // Refresh only makes the detail view visible; nothing is reloaded here.
                activity.binding.scheduleDetail.visibility = View.VISIBLE
            }
            ScheduleEvent.Dismiss -> {
                activity.finish()
            }
            is ScheduleEvent.SelectUsers -> {
                // Opens the people screen that lists the schedule's users for its group, with the
                // title and count strings for that list.
                activity.showPeople.startPeopleActivity(
                    activity,
                    PeopleResourcePack(
                        LoadPeopleParam.ScheduleUsers(scheduleEvent.groupId, scheduleEvent.userIndices),
                        R.string.schedule_users,
                        R.string.schedule_users_list_count,
                    ),
                )
            }
            is ScheduleEvent.ScheduleRange -> {
                activity.showRange(scheduleEvent.rangeStart, scheduleEvent.rangeEnd)
            }
            is ScheduleEvent.DeleteMenuItems -> {
                // Each delete option is turned into plain text for the bottom sheet, and taps go
                // to a ScheduleItemClickListener that holds this handler.
                val menuItems = scheduleEvent.deleteMenu.map {
                    activity.viewStringToCharSequence(it).toString()
                }.toTypedArray()
                // The tag names this dialog in the fragment manager.
                SelectMenuBottomSheet(activity, menuItems, -1, ScheduleItemClickListener(this))
                    .show(activity.supportFragmentManager, "scheduleDetailDeleteTypeDialog")
            }
            is ScheduleEvent.ShowDetail -> {
                activity.showDetail(scheduleEvent.scheduleDetail)
            }
            ScheduleEvent.Reset -> {
                // Reset sets RESULT_OK for the caller but leaves the activity open.
                activity.setResult(Activity.RESULT_OK)
            }
            else -> Unit
        }
    }
}
