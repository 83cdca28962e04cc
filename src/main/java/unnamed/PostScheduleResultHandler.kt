/*
 * Turns each ScheduleRepeatState it receives into an action on PostScheduleActivity. Depending on
 * the state, it opens a date/time picker, the group selection, the repeat range or an edit menu,
 * shows or hides the progress dialog, or finishes with RESULT_OK. The picker actions and the menu
 * listener are built with this handler as an argument.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity
import io.reactivex.functions.Consumer

class PostScheduleResultHandler<T>(
    val activity: PostScheduleActivity
) : Consumer<T> {
    override fun accept(state: T) {
        // The when is a statement on a generic T, so a value that matches no branch is ignored.
        when (state) {
            is ScheduleRepeatState.TimedSchedule -> {
                // Date-only picker with a fixed day offset of 1. The toggle action gets 0 here and
                // 1 in the offset branch below.
                activity.showDateTimePicker(
                    state.startTime, state.endTime, state.duration, 1, state.timeZone,
                    DateTimePickerDialog.PickMode.DATE_PICK,
                    PostScheduleToggleAction(0, this, state)
                )
            }
            is ScheduleRepeatState.TimedScheduleWithOffset -> {
                activity.showDateTimePicker(
                    state.startTime, state.endTime, state.duration, state.dayOffset, state.timeZone,
                    DateTimePickerDialog.PickMode.DATE_TIME_PICK,
                    PostScheduleToggleAction(1, this, state)
                )
            }
            is ScheduleRepeatState.GroupSelection -> {
                activity.showGroupSelection(state.groupId, state.groupName, state.memberCount)
            }
            // Nothing is an object, so it is matched by equality rather than with is.
            ScheduleRepeatState.Nothing -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }

            is ScheduleRepeatState.ScheduleDelete -> {
                val resultIntent = Intent()
                // The caller receives the schedule id under the RESULT_EDIT_SCHEDULE extra.
                resultIntent.putExtra("RESULT_EDIT_SCHEDULE", state.scheduleId)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }

            is ScheduleRepeatState.RepeatRange -> {
                activity.showRepeatRange(state.startDateTime, state.endDateTime, state.scheduleRepeat)
            }
            is ScheduleRepeatState.EditMenu -> {
                // Each string resource id is resolved to text. Passing -1 as the selected index
                // leaves no row marked.
                val textList = state.editMenu.map { res -> activity.getString(res) }.toTypedArray()
                SelectMenuBottomSheet(activity, textList, -1, PostScheduleOptionListener(this))
                    .show(activity.supportFragmentManager, "postScheduleEditMenuDialog")
            }
            is ScheduleRepeatState.Toggle -> {
                // Checking isShowing keeps a repeated enabled or disabled state from showing or
                // dismissing the dialog a second time.
                if (state.enabled) {
                    if (!activity.progressDialog.isShowing) {
                        activity.progressDialog.showMessage("", activity.getString(R.string.please_wait))
                    }
                } else {
                    if (activity.progressDialog.isShowing) activity.progressDialog.dismiss()
                }
            }
        }
    }
}
