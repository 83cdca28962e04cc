/*
 * Holds the state of one schedule's detail screen. start stores the schedule index and date,
 * subscribes to the event hub when one exists, then loads. A load fills currentSchedule and
 * detail, and two events, on the main thread. The delete button branches on whether the schedule
 * repeats. Delete choices, hub events and errors all end as events or dialog events that the
 * activity observes. Every subscription goes into one CompositeDisposable that is cleared in
 * onCleared.
 */
package com.peltavex.teamup.ui.schedule.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.peltavex.teamup.domain.schedule.ScheduleDetail
import com.peltavex.teamup.domain.schedule.ScheduleError
import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import com.peltavex.teamup.rnc.R
import io.reactivex.disposables.CompositeDisposable
import java.time.LocalDate
import unnamed.DateRangeFilter
import unnamed.EventHub
import unnamed.ScheduleDetailEditAction
import unnamed.ScheduleDetailResetAction
import unnamed.ScheduleErrorHandler
import unnamed.ScheduleErrorHandler2
import unnamed.ScheduleEvent
import unnamed.ScheduleEventFilter
import unnamed.ScheduleEventHandler2
import unnamed.ScheduleEventMapper
import unnamed.ScheduleEventModel
import unnamed.ScheduleUseCases
import unnamed.SchedulerProvider
import unnamed.SingleEventLiveData
import unnamed.TextSpec
import unnamed.ViewStringDialogEvent

/**
 * The schedule detail screen: loads one schedule (scheduleIndex on startDate), deletes it (one
 * occurrence or this and the following ones when it repeats), and follows the event host's
 * schedule events for it.
 */
class ScheduleDetailAndroidViewModel(
    application: Application,
    private val scheduleUseCases: ScheduleUseCases
) : AndroidViewModel(application) {

    /**
     * scheduleIndex and startDate are set in start and read by each later load and delete.
     */
    var scheduleIndex: Long = 0L
    var startDate: LocalDate = LocalDate.now()
    /**
     * Null until a load succeeds; handleClick and onMenuItemSelected do nothing while it is null.
     */
    var currentSchedule: ScheduleDetail? = null

    val events: MutableLiveData<ScheduleEvent> = SingleEventLiveData()
    val dialogEvent: MutableLiveData<ViewStringDialogEvent> = SingleEventLiveData()
    val detail = MutableLiveData<ScheduleDetail>()
    /**
     * Recomputed from the predicates each time detail gets a new value, so the attendee and repeat
     * rows follow every reload.
     */
    val usersVisible: LiveData<Boolean> = Transformations.map(detail, ScheduleDetailPredicate.HAS_ITEMS)
    val repeatVisible: LiveData<Boolean> = Transformations.map(detail, ScheduleDetailPredicate.HAS_REPEAT)

    private val disposables = CompositeDisposable()

    fun start(scheduleIndex: Long, startDate: LocalDate) {
        this.scheduleIndex = scheduleIndex
        this.startDate = startDate
        // With no hub instance, only the first load runs and later changes are not followed. An
        // error on the relay is printed and, as in RxJava, ends that subscription.
        EventHub.instance?.let { hub ->
            disposables.add(hub.eventRelay
                .filter(ScheduleEventFilter(this))
                .map(ScheduleEventMapper(this))
                .observeOn(SchedulerProvider.main)
                .subscribe({ event -> ScheduleEventHandler2(this).invoke(event) }, { it.printStackTrace() }))
        }
        // Loading comes after the hub subscription so that no event for this schedule is missed.
        load()
    }

    fun load() {
        // Each call adds a new subscription and leaves any earlier load running.
        disposables.add(scheduleUseCases.scheduleRepository.getScheduleDetail(scheduleIndex, startDate)
            .subscribeOn(SchedulerProvider.io)
            .observeOn(SchedulerProvider.main)
            .subscribe({
                // currentSchedule is set first so the edit menu and delete see the new data.
                // ShowDetail is posted before Refresh.
                currentSchedule = it
                detail.value = it
                events.value = ScheduleEvent.ShowDetail(it)
                events.value = ScheduleEvent.Refresh
            }, { ScheduleErrorHandler2(this).invoke(it) }))
    }

    /** The delete button: a repeating schedule asks which occurrences go, another one asks to confirm. */
    fun handleClick() {
        // A repeating schedule gets the two-item menu from DELETE_MENU. A non-repeating one gets a
        // yes/no dialog that deletes with NoRange only on yes.
        val schedule = currentSchedule ?: return
        if (schedule.repeat != ScheduleRepeat.None) {
            events.value = ScheduleEvent.DeleteMenuItems(DELETE_MENU.map { TextSpec.FormattedTextSpec(it) })
        } else {
            dialogEvent.value = ViewStringDialogEvent.ConfirmDialogEvent(
                TextSpec.FormattedTextSpec(R.string.schedule_delete_confirm)
            ) { confirmed -> if (confirmed) delete(DateRangeFilter.NoRange) }
        }
    }

    /** A choice of the delete menu: 0 this occurrence only, 1 this and the following ones. */
    fun onMenuItemSelected(position: Int) {
        val schedule = currentSchedule ?: return
        // The occurrence's own day, taken from its start time, anchors both choices.
        val day = schedule.startDateTime.toLocalDate()
        delete(
            when (position) {
                // Position 0 deletes day D alone. Any other position deletes from D to the
                // repeat's end date E, or D to D when the repeat has no end date.
                0 -> DateRangeFilter.ScheduleRange(day, day)
                else -> DateRangeFilter.PeriodRange(day, schedule.repeat.endDate ?: day)
            }
        )
    }

    private fun delete(range: DateRangeFilter) {
        // Success runs the reset action. Failures go to ScheduleErrorHandler.
        disposables.add(scheduleUseCases.scheduleRepository.deleteSchedule(scheduleIndex, range)
            .subscribeOn(SchedulerProvider.io)
            .observeOn(SchedulerProvider.main)
            .subscribe({ ScheduleDetailResetAction(this).invoke() }, { ScheduleErrorHandler(this).invoke(it) }))
    }

    /** An event of the event host about this schedule: removed closes the screen, a change reloads it. */
    fun handleScheduleEvent(event: ScheduleEventModel) {
        // Removed and InformRemoved show a message whose action is ScheduleDetailEditAction,
        // Edited reloads, and every other event is ignored.
        when (event) {
            is ScheduleEventModel.Removed, is ScheduleEventModel.InformRemoved -> {
                dialogEvent.value = ViewStringDialogEvent.ActionDialogEvent(
                    TextSpec.FormattedTextSpec(R.string.schedule_noti_remove), ScheduleDetailEditAction(this)
                )
            }
            is ScheduleEventModel.Edited -> load()
            else -> Unit
        }
    }

    /** A refused request: a schedule that is gone closes the screen once the message is read. */
    fun handleScheduleError(error: ScheduleError) {
        // A missing schedule uses the same action as a removal. Not-writer and all other errors
        // show a message whose action does nothing, and the screen stays.
        when (error) {
            is ScheduleError.ScheduleNotFound, is ScheduleError.ScheduleNotFoundInformError ->
                dialogEvent.value = ViewStringDialogEvent.ActionDialogEvent(
                    TextSpec.FormattedTextSpec(R.string.schedule_not_found), ScheduleDetailEditAction(this)
                )
            is ScheduleError.ScheduleUserIsNotWriter ->
                dialogEvent.value = ViewStringDialogEvent.ActionDialogEvent(
                    TextSpec.FormattedTextSpec(R.string.schedule_not_writer)
                ) {}
            else ->
                dialogEvent.value = ViewStringDialogEvent.ActionDialogEvent(
                    TextSpec.FormattedTextSpec(R.string.occur_error)
                ) {}
        }
    }

    override fun onCleared() {
        // This also ends the hub subscription made in start.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        /** The delete menu of a repeating schedule, in the order onMenuItemSelected reads. */
        val DELETE_MENU = listOf(R.string.schedule_edit_current, R.string.schedule_edit_after)
    }
}
