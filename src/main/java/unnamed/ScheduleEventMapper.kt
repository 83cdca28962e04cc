/*
 * Converts an EventInfo into one ScheduleEventModel subtype, as an RxJava Function for a map step.
 * The event's type string, compared ignoring case, picks the subtype, and each branch copies only
 * the fields that subtype needs from eventInfo.schedule. The view model's currentSchedule must be
 * set before any call, and unknown types fail instead of being dropped.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailAndroidViewModel
import io.reactivex.functions.Function

class ScheduleEventMapper(private val viewModel: ScheduleDetailAndroidViewModel) :
        Function<EventInfo, ScheduleEventModel> {


    override fun apply(eventInfo: EventInfo): ScheduleEventModel {
        // Throws before the event is even read whenever the view model has no current schedule;
        // inside an Rx chain this arrives downstream as an error.
        if (viewModel.currentSchedule == null) throw NullPointerException()
        return when {
            // Branches are tried top to bottom and the first match wins, so "Schedule.InformRead"
            // also lands here.
            eventInfo.type.equals("schedule.informread", true) -> {
                ScheduleEventModel.InformRead(eventInfo.schedule.teamId, eventInfo.schedule.scheduleSeq)
            }
            eventInfo.type.equals("schedule.informremove", true) -> {
                ScheduleEventModel.InformRemoved(eventInfo.schedule.teamId,
                        eventInfo.schedule.removedScheduleSeq,
                        eventInfo.schedule.removedTitle)
            }
            eventInfo.type.equals("schedule.schedule", true) -> {
                ScheduleEventModel.Scheduled(eventInfo.schedule.teamId,
                        eventInfo.schedule.scheduleSeq,
                        eventInfo.schedule.startTime,
                        eventInfo.schedule.title)
            }
            eventInfo.type.equals("schedule.remove", true) -> {
                ScheduleEventModel.Removed(eventInfo.schedule.teamId,
                        eventInfo.schedule.scheduleSeq,
                        eventInfo.schedule.startTime,
                        eventInfo.schedule.title)
            }
            eventInfo.type.equals("schedule.edit", true) -> {
                ScheduleEventModel.Edited(eventInfo.schedule.teamId,
                        eventInfo.schedule.scheduleSeq,
                        eventInfo.schedule.startTime,
                        eventInfo.schedule.logTypeStrings,
                        eventInfo.schedule.title)
            }
            eventInfo.type.equals("schedule.remind", true) -> {
                // The answer flag is true only for "YES" in any letter case; "NO", an empty string
                // or any other text gives false.
                ScheduleEventModel.Reminded(eventInfo.schedule.teamId,
                        eventInfo.schedule.scheduleSeq,
                        eventInfo.schedule.answer.equals("YES", true),
                        eventInfo.schedule.startTime,
                        eventInfo.schedule.remindTime)
            }
            else -> {
                // Any other type, such as "schedule.comment", throws, which ends the Rx stream
                // with an error.
                throw RuntimeException("event type is not schedule event")
            }
        }
    }
}
