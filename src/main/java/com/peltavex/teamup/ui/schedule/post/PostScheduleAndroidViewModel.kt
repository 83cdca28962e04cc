package com.peltavex.teamup.ui.schedule.post

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.peltavex.teamup.domain.schedule.ScheduleError
import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import com.peltavex.teamup.rnc.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import unnamed.Anchor
import unnamed.LocalDateFormatter
import unnamed.PostScheduleResetAction
import unnamed.PostScheduleStateRunnable
import unnamed.PostScheduleSuccessHandler
import unnamed.ScheduleRepeatState
import unnamed.ScheduleSaveAction
import unnamed.ScheduleUseCases
import unnamed.SchedulerProvider
import unnamed.SingleEventLiveData
import unnamed.TextSpec
import unnamed.ViewStringDialogEvent

/**
 * Writes a new schedule of a team, or edits one (scheduleIndex not 0): title, place, all day,
 * start and end, repeat, attendees and description. Editing a repeating schedule first asks
 * whether the change is for this occurrence or for this and the following ones.
 */
class PostScheduleAndroidViewModel(
    application: Application,
    private val scheduleUseCases: ScheduleUseCases
) : AndroidViewModel(application) {

    var teamIndex: Long = 0L
    var scheduleIndex: Long = 0L
    var anchor: Anchor = Anchor.NONE

    var title: String = ""
    var place: String = ""
    var description: String = ""
    var isAllDay: Boolean = false
    var startDateTime: LocalDateTime = LocalDateTime.now().withMinute(0).withSecond(0).withNano(0).plusHours(1)
    var endDateTime: LocalDateTime = startDateTime.plusHours(1)
    var attendees: List<Long> = emptyList()
    /** Which date the open picker sets: the start or the end. */
    private var pickingStart = true

    val titleRes = MutableLiveData(R.string.schedule_post_title)
    val scheduleTitleLiveData = MutableLiveData<String>()
    val placeEvent = MutableLiveData<String>()
    val descriptionData = MutableLiveData<String>()
    val usersData = MutableLiveData<String>()
    val checkedLiveData = MutableLiveData(false)
    /** Whether the date, all day and repeat rows can change: not when one occurrence of a repeat is edited. */
    val editableData = MutableLiveData(true)
    val startLiveData = MutableLiveData(startDateTime)
    val endLiveData = MutableLiveData(endDateTime)
    val startText = MediatorLiveData<TextSpec>().also {
        it.addSource(startLiveData, PostScheduleTimeHandler(0, it, this))
        it.addSource(checkedLiveData, PostScheduleToggleHandler(0, it, this))
    }
    val endText = MediatorLiveData<TextSpec>().also {
        it.addSource(endLiveData, PostScheduleTimeHandler(1, it, this))
        it.addSource(checkedLiveData, PostScheduleToggleHandler(1, it, this))
    }
    val repeatLiveData = MutableLiveData<ScheduleRepeat>(ScheduleRepeat.None)
    val repeatText: LiveData<Any> = Transformations.map(repeatLiveData, RepeatLabelMapper)
    /** The last day of the repeat, if any (ScheduleSaveAction checks it against the start). */
    val dateLiveData = MutableLiveData<LocalDate?>()
    val repeatState: MutableLiveData<ScheduleRepeatState> = SingleEventLiveData()
    val dialogEvent: MutableLiveData<ViewStringDialogEvent> = SingleEventLiveData()

    private val disposables = CompositeDisposable()

    /** A new schedule of the team; it starts on day (if given) at the next full hour. */
    fun start(teamIndex: Long, day: LocalDate? = null) {
        this.teamIndex = teamIndex
        if (day != null) {
            startDateTime = startDateTime.with(day)
            endDateTime = startDateTime.plusHours(1)
            startLiveData.value = startDateTime
            endLiveData.value = endDateTime
        }
    }

    val isEdit: Boolean get() = scheduleIndex != 0L

    /** Edits the occurrence on startDate of a schedule: its fields are loaded first. */
    fun edit(scheduleIndex: Long, startDate: LocalDate) {
        this.scheduleIndex = scheduleIndex
        titleRes.value = R.string.schedule_edit_title
        disposables.add(scheduleUseCases.scheduleRepository.getScheduleDetail(scheduleIndex, startDate)
            .subscribeOn(SchedulerProvider.io)
            .observeOn(SchedulerProvider.main)
            .subscribe({ detail ->
                title = detail.title ?: ""
                place = detail.place ?: ""
                description = detail.description ?: ""
                startDateTime = detail.startDateTime
                endDateTime = detail.endDateTime
                attendees = detail.items.orEmpty().map { it.userId }
                scheduleTitleLiveData.value = title
                placeEvent.value = place
                descriptionData.value = description
                usersData.value = detail.items.orEmpty().joinToString(", ") { it.name ?: "" }
                isAllDay = detail.allDay
                checkedLiveData.value = detail.allDay
                startLiveData.value = startDateTime
                endLiveData.value = endDateTime
                setRepeat(detail.repeat)
            }, { handleError(it) }))
    }

    /** A date as the rows show it: the day alone for an all-day schedule, else the day and time. */
    fun formatDateTime(allDay: Boolean, dateTime: LocalDateTime): TextSpec =
        if (allDay) TextSpec.LazyTextSpec(LocalDateFormatter(dateTime.toLocalDate(), true))
        else TextSpec.LazyTextSpec { context ->
            dateTime.format(DateTimeFormatter.ofPattern(context.getString(R.string.schedule_detail_date_yyyy_mm_dd_e_a_hhdd)))
        }

    /** Opens the picker of the start (or the end) date. */
    fun pickDate(start: Boolean) {
        pickingStart = start
        val zone = ZoneId.systemDefault()
        val selected = (if (start) startDateTime else endDateTime).atZone(zone).toInstant().toEpochMilli()
        val min = if (start) System.currentTimeMillis() - YEAR_MILLIS else startDateTime.atZone(zone).toInstant().toEpochMilli()
        repeatState.value = if (isAllDay) {
            ScheduleRepeatState.TimedSchedule(true, min, null, selected, TimeZone.getDefault())
        } else {
            ScheduleRepeatState.TimedScheduleWithOffset(false, min, null, selected, MINUTE_STEP, TimeZone.getDefault())
        }
    }

    /** A picked date and time, in epoch milliseconds. */
    fun updateTime(time: Long) {
        val picked = LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault())
        if (pickingStart) {
            val length = java.time.Duration.between(startDateTime, endDateTime)
            startDateTime = picked
            endDateTime = picked.plus(length)
            startLiveData.value = startDateTime
            endLiveData.value = endDateTime
        } else {
            endDateTime = picked
            endLiveData.value = endDateTime
        }
    }

    /** A picked day of an all-day schedule: the time of day stays. */
    fun updateAllDayTime(time: Long) {
        val day = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate()
        val current = if (pickingStart) startDateTime else endDateTime
        updateTime(current.with(day).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
    }

    fun openRepeat() {
        repeatState.value = ScheduleRepeatState.RepeatRange(startDateTime, endDateTime, repeatLiveData.value ?: ScheduleRepeat.None)
    }

    fun setRepeat(repeat: ScheduleRepeat) {
        repeatLiveData.value = repeat
        dateLiveData.value = repeat.endDate
    }

    fun setUsers(userIndices: List<Long>, names: String) {
        attendees = userIndices
        usersData.value = names
    }

    fun updateAnchor(anchor: Anchor) {
        this.anchor = anchor
    }

    /** The choice of the edit menu of a repeating schedule; the schedule is then saved. */
    fun applyEditScope(scope: Anchor) {
        updateAnchor(scope)
        save()
    }

    fun save() {
        val repeat = repeatLiveData.value ?: ScheduleRepeat.None
        if (isEdit && repeat != ScheduleRepeat.None && anchor == Anchor.NONE) {
            repeatState.value = ScheduleRepeatState.EditMenu(EDIT_SCOPE_LABELS)
            return
        }
        val repository = scheduleUseCases.scheduleRepository
        val request: Completable = if (isEdit) {
            repository.updateSchedule(teamIndex, scheduleIndex, anchor, title, place, isAllDay, startDateTime,
                endDateTime, repeat, attendees, description).ignoreElement()
        } else {
            repository.insertSchedule(teamIndex, title, place, isAllDay, startDateTime, endDateTime, repeat,
                attendees, description)
        }
        disposables.add(Completable.fromAction(ScheduleSaveAction(this))
            .andThen(request)
            .subscribeOn(SchedulerProvider.io)
            .observeOn(SchedulerProvider.main)
            .doOnSubscribe { repeatState.value = ScheduleRepeatState.Toggle(true) }
            .doFinally(PostScheduleStateRunnable(this))
            .subscribe({
                PostScheduleSuccessHandler(this).invoke(true)
                PostScheduleResetAction(this).invoke()
            }, { handleError(it) }))
    }

    private fun handleError(t: Throwable) {
        val message = when (t) {
            Error.EmptyTitle -> R.string.schedule_error_empty_title
            Error.BeforeStart -> R.string.schedule_error_repeat_before_start
            Error.EndBeforeStart -> R.string.schedule_error_end_before_start
            is ScheduleError.ScheduleUserMaxCount -> R.string.schedule_error_user_max_count
            is ScheduleError.ScheduleUserIsNotWriter -> R.string.schedule_not_writer
            is ScheduleError.ScheduleNotFound -> R.string.schedule_not_found
            else -> R.string.occur_error
        }
        dialogEvent.value = ViewStringDialogEvent.ActionDialogEvent(TextSpec.FormattedTextSpec(message)) {}
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /** A schedule that can't be saved as it is. */
    sealed class Error : Exception() {
        object EmptyTitle : Error()
        /** The repeat ends before the schedule starts. */
        object BeforeStart : Error()
        object EndBeforeStart : Error()
    }

    companion object {
        private const val YEAR_MILLIS = 365L * 24 * 60 * 60 * 1000
        private const val MINUTE_STEP = 5
        /** The edit menu of a repeating schedule, in the order of EDIT_SCOPE_LABELS. */
        @JvmField
        val EDIT_SCOPES = listOf(Anchor.CURRENT, Anchor.AFTER)
        val EDIT_SCOPE_LABELS = listOf(R.string.schedule_edit_current, R.string.schedule_edit_after)
    }
}
