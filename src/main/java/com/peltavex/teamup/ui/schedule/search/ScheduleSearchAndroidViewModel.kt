/*
 * Holds the search of a team's schedules: the day range, shown through startDateData and
 * endDateData, and the last results. search rejects a blank query, then asks the repository for
 * started schedules matching the query in the range, in ascending order. ScheduleSearchMapper maps
 * them into the items and an optional position, which go out on results and event. Picker requests
 * and errors also go to the activity as event and dialog values.
 */
package com.peltavex.teamup.ui.schedule.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.peltavex.teamup.rnc.R
import io.reactivex.disposables.CompositeDisposable
import java.time.LocalDate
import java.util.TimeZone
import unnamed.DateTimeUtils.toTimeStamp
import unnamed.RunState
import unnamed.ScheduleRange
import unnamed.ScheduleSearchEntity
import unnamed.ScheduleSearchErrorHandler
import unnamed.ScheduleSearchItem
import unnamed.ScheduleSearchMapper
import unnamed.ScheduleUseCases
import unnamed.SchedulerProvider
import unnamed.SingleEventLiveData
import unnamed.SortOrder
import unnamed.TextSpec
import unnamed.ViewStringDialogEvent

/**
 * Searches the schedules of a team by a word, between startDate and endDate (at most about half
 * a year apart, ScheduleSearchDateListener keeps them so).
 */
class ScheduleSearchAndroidViewModel(
    application: Application,
    private val scheduleUseCases: ScheduleUseCases
) : AndroidViewModel(application) {

    /**
     * Set by the activity from its intent before any search, and passed to every request.
     */
    var teamIndex: Long = 0L
    /**
     * The default range runs from one month back to five months ahead, six months in all.
     */
    var startDate: LocalDate = LocalDate.now().minusMonths(1)
    var endDate: LocalDate = LocalDate.now().plusMonths(5)
    val startDateData = MutableLiveData(startDate)
    val endDateData = MutableLiveData(endDate)
    /** True while a search runs. */
    val searchState = MutableLiveData(false)
    val event: MutableLiveData<ScheduleRange> = SingleEventLiveData()
    val dialogEvent: MutableLiveData<ViewStringDialogEvent> = SingleEventLiveData()
    val results = MutableLiveData<List<ScheduleSearchItem>>()
    var searchResults: List<ScheduleSearchItem> = emptyList()
    val searchEntities: MutableList<ScheduleSearchEntity> = mutableListOf()

    private val disposables = CompositeDisposable()

    fun updateEndDate(date: LocalDate) {
        endDate = date
        endDateData.value = date
    }

    /** Opens the picker of the first (start) or the last day of the search. */
    fun pickDate(start: Boolean) {
        // The picker is given the chosen day as a timestamp and UTC as its time zone.
        val selected = (if (start) startDate else endDate).toTimeStamp()
        event.value = ScheduleRange.TimeZoneSelection(start, null, selected, TimeZone.getTimeZone("UTC"))
    }

    fun search(query: String) {
        // A blank or whitespace-only query shows a dialog and sends no request.
        if (query.isBlank()) {
            dialogEvent.value = ViewStringDialogEvent.ActionDialogEvent(TextSpec.FormattedTextSpec(R.string.schedule_search_empty_query)) {}
            return
        }
        // doOnEvent below hands both the success and the failure outcome to
        // ScheduleSearchErrorHandler, on the main thread.
        searchState.value = true
        disposables.add(scheduleUseCases.scheduleRepository
            .getSchedules(teamIndex, query, startDate, endDate, RunState.STARTED, SortOrder.ASC)
            .map(ScheduleSearchMapper(this, query))
            .subscribeOn(SchedulerProvider.io)
            .observeOn(SchedulerProvider.main)
            .doOnEvent(ScheduleSearchErrorHandler(this))
            .subscribe({ (items, position) ->
                searchResults = items
                // The same list is kept in searchResults for later reads.
                results.value = items
                // A null position emits EmptyState, which the activity passes to
                // SearchDurationToggle.
                event.value = if (position != null) ScheduleRange.IndexSelection(position) else ScheduleRange.EmptyState
            }, {
                it.printStackTrace()
                // Every failure shows the generic error message, whatever its type.
                dialogEvent.value = ViewStringDialogEvent.ActionDialogEvent(TextSpec.FormattedTextSpec(R.string.occur_error)) {}
            }))
    }

    /**
     * Clearing disposes the search in flight, so no result is posted after the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
