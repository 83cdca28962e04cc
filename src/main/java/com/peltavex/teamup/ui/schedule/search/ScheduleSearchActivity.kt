/*
 * Runs the schedule search screen. onCreate injects the view model through AppComponent, reads the
 * team index, wires the search field, the two date rows and the list, and observes the view model.
 * Day changes update the date rows, and searchState drives the progress bar. ScheduleRange events
 * lead to handleSearchAction, which scrolls to a result, toggles the period rows, opens a day
 * picker or opens a schedule's detail. The period menu item shows or hides the date rows, with the
 * visible state kept in durationShown.
 */
package com.peltavex.teamup.ui.schedule.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.peltavex.teamup.databinding.ActivityScheduleSearchBinding
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity
import java.time.LocalDate
import java.time.ZoneId
import kotlin.jvm.internal.Ref
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.DateTimePickerDialog
import unnamed.DateTimeUtils
import unnamed.LocalDateFormatter
import unnamed.ScheduleActionDialogHandler
import unnamed.ScheduleRange
import unnamed.ScheduleSearchActionHandler
import unnamed.ScheduleSearchAdapter
import unnamed.ScheduleSearchDateListener
import unnamed.ScheduleSearchItemClick
import unnamed.SearchDurationToggle
import unnamed.SearchResultsObserver
import unnamed.TextSpec
import unnamed.setViewString

/**
 * Searches the schedules of a team (createIntent) between two days that the period menu shows;
 * a result opens the schedule's detail.
 */
class ScheduleSearchActivity : BaseActivity() {

    /**
     * Set by AppComponent.inject; the injector builds a new ScheduleSearchAndroidViewModel
     * directly rather than through a ViewModelProvider.
     */
    lateinit var viewModel: ScheduleSearchAndroidViewModel
    lateinit var binding: ActivityScheduleSearchBinding
    val adapter = ScheduleSearchAdapter { ScheduleSearchItemClick(this).invoke(it) }
    /**
     * A BooleanRef so the same mutable flag is shared with SearchDurationToggle, which receives it
     * in handleSearchAction.
     */
    private val durationShown = Ref.BooleanRef()
    /**
     * Null until onCreateOptionsMenu runs; an EmptyState event that arrives before then is
     * ignored.
     */
    private var durationItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModel is set before any lifecycle code
        // reads it.
        AppComponent.get().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra leaves the team index at 0.
        viewModel.teamIndex = intent.getLongExtra(EXTRA_TEAM_INDEX, 0L)

        binding.searchList.layoutManager = LinearLayoutManager(this)
        binding.searchList.adapter = adapter
        // Only the keyboard's search action starts a search; returning false leaves every other
        // action to default handling.
        binding.searchEdit.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.search(view.text.toString())
                true
            } else false
        }
        binding.searchStartDate.setOnClickListener { viewModel.pickDate(true) }
        binding.searchEndDate.setOnClickListener { viewModel.pickDate(false) }

        viewModel.startDateData.observe(this, Observer { showDate(binding.searchStartDate, it) })
        viewModel.endDateData.observe(this, Observer { showDate(binding.searchEndDate, it) })
        viewModel.searchState.observe(this, Observer {
            // The comparison with true treats a null state as not searching.
            binding.searchProgress.visibility = if (it == true) View.VISIBLE else View.GONE
        })
        val results = SearchResultsObserver(this)
        viewModel.results.observe(this, Observer { results.invoke(it) })
        val actions = ScheduleSearchActionHandler(this)
        viewModel.event.observe(this, Observer { actions.invoke(it) })
        val dialogs = ScheduleActionDialogHandler(this)
        viewModel.dialogEvent.observe(this, Observer { dialogs.invoke(it) })
    }

    /**
     * Dates are shown through LocalDateFormatter, which is given false as its second argument,
     * unlike the true used for all-day dates.
     */
    private fun showDate(view: android.widget.TextView, date: LocalDate) {
        view.setViewString(TextSpec.LazyTextSpec(LocalDateFormatter(date, false)))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_schedule_search, menu)
        durationItem = menu.findItem(R.id.action_search_duration)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search_duration) {
            // Each tap flips the shared flag; the date rows are visible only while the flag is
            // true.
            durationShown.element = !durationShown.element
            binding.searchDuration.visibility = if (durationShown.element) View.VISIBLE else View.GONE
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun handleSearchAction(range: ScheduleRange) {
        // EmptyState comes from a search with no position to scroll to, and IndexSelection carries
        // that position.
        when (range) {
            is ScheduleRange.EmptyState -> durationItem?.let { SearchDurationToggle(this, durationShown, it).invoke(range) }
            is ScheduleRange.IndexSelection -> binding.searchList.scrollToPosition(range.index)
            is ScheduleRange.TimeZoneSelection ->
                DateTimePickerDialog.buildInstance(
                    with(DateTimeUtils) { DateTimeUtils.startDate.toTimeStamp() },
                    with(DateTimeUtils) { DateTimeUtils.endDate.toTimeStamp() },
                    range.offsetMillis, 1, range.timeZone, DateTimePickerDialog.PickMode.DATE_PICK, true
                ).also {
                    // range carries the start flag from pickDate, so the listener knows which of
                    // the two days the picked time sets.
                    val listener = ScheduleSearchDateListener(this, range)
                    it.setListener(object : DateTimePickerDialog.TimeSelectionListener {
                        override fun isStartAllowed(time: Long): Boolean = true
                        // The picked time arrives here and every time is accepted; isStartAllowed
                        // accepts all times too.
                        override fun isEndAllowed(time: Long): Boolean {
                            listener.invoke(time)
                            return true
                        }
                    })
                }.show(supportFragmentManager, null as String?)
            // StartDate carries the schedule index (in its timestamp field) and the day it starts.
            is ScheduleRange.StartDate -> startActivity(
                ScheduleDetailActivity.createIntent(
                    this, range.timestamp,
                    range.startDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                )
            )
        }
    }

    companion object {
        const val EXTRA_TEAM_INDEX = "teamIndex"

        /**
         * The team index is the only extra that onCreate reads.
         */
        @JvmStatic
        fun createIntent(context: Context, teamIndex: Long): Intent =
            Intent(context, ScheduleSearchActivity::class.java).putExtra(EXTRA_TEAM_INDEX, teamIndex)
    }
}
