/*
 * Writes or edits a team schedule. onCreate gives the view model the team index and day, and
 * switches it to edit mode when a schedule index is present. It then links the text watchers, the
 * date, repeat, attendee and save clicks, and the view model's LiveData to their consumers. Date
 * picking and the repeat editor are opened on the view model's request. The attendee picker and
 * repeat editor answer through onActivityResult, which hands their results back with setUsers and
 * setRepeat.
 */
package com.peltavex.teamup.ui.schedule.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import io.reactivex.disposables.Disposable
import com.peltavex.teamup.databinding.ActivityPostScheduleBinding
import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.schedule.repeat.ScheduleRepeatEditActivity
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.TimeZone
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.DateTimePickerDialog
import unnamed.DescriptionWatcher
import unnamed.ErrorMessageShower
import unnamed.LoadingDialog
import unnamed.PlaceTextWatcher
import unnamed.PostScheduleAllDayConsumer
import unnamed.PostScheduleConsumer
import unnamed.PostScheduleEventHandler
import unnamed.PostScheduleResultHandler
import unnamed.PostScheduleSwitchListener
import unnamed.ScheduleFieldConsumer
import unnamed.ScheduleRepeatState
import unnamed.ScheduleTitleWatcher
import unnamed.TextSpec
import unnamed.SchedulerProvider
import unnamed.UserSelectionState
import com.peltavex.teamup.ui.select.user.SelectUserActivity

/**
 * Writes a new schedule of a team (createIntent) or edits one (editIntent). The result is
 * RESULT_OK once the schedule is saved.
 */
class PostScheduleActivity : BaseActivity() {

    lateinit var viewModel: PostScheduleAndroidViewModel
    lateinit var binding: ActivityPostScheduleBinding
    lateinit var progressDialog: LoadingDialog
    /**
     * The running lookup of picked attendees' names. It is kept so a newer pick or onDestroy can
     * dispose it.
     */
    private var usersLookup: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponent.get().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPostScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Created once here and only shown when needed later.
        progressDialog = LoadingDialog(this)

        // A missing team index becomes 0. A missing day, or an extra that is not a LocalDate,
        // reaches start as null.
        viewModel.start(intent.getLongExtra(EXTRA_TEAM_INDEX, 0L), intent.getSerializableExtra(EXTRA_DAY) as? LocalDate)
        val scheduleIndex = intent.getLongExtra(EXTRA_SCHEDULE_INDEX, 0L)
        // Index 0 means a new schedule. Any other value edits that schedule's occurrence on
        // EXTRA_START_DATE, or on today when that extra is missing.
        if (scheduleIndex != 0L) {
            viewModel.edit(scheduleIndex, intent.getSerializableExtra(EXTRA_START_DATE) as? LocalDate ?: LocalDate.now())
        }

        binding.scheduleTitle.addTextChangedListener(ScheduleTitleWatcher(this))
        binding.place.addTextChangedListener(PlaceTextWatcher(this))
        binding.description.addTextChangedListener(DescriptionWatcher(this))
        binding.allDayCheck.setOnCheckedChangeListener(PostScheduleSwitchListener(this))
        // true picks the start, false the end.
        binding.startDate.setOnClickListener { viewModel.pickDate(true) }
        binding.endDate.setOnClickListener { viewModel.pickDate(false) }
        binding.repeat.setOnClickListener { viewModel.openRepeat() }
        binding.users.setOnClickListener {
            // The team's user picker; its answer arrives under REQUEST_USERS.
            startActivityForResult(SelectUserActivity.createIntent(this, 0, viewModel.teamIndex), REQUEST_USERS)
        }
        binding.scheduleSave.setOnClickListener { viewModel.save() }

        viewModel.titleRes.observe(this, ErrorMessageShower(this))
        // Each text field gets its own consumer. The kind number (0 title, 1 place, 2 users, 3
        // description) is the only thing pairing a LiveData with its view.
        observeField(viewModel.scheduleTitleLiveData, 0)
        observeField(viewModel.placeEvent, 1)
        observeField(viewModel.usersData, 2)
        observeField(viewModel.descriptionData, 3)
        // Kind 0 follows whether the form is editable, and kind 1 follows the all-day switch.
        val editable = PostScheduleAllDayConsumer<Boolean>(0, this)
        viewModel.editableData.observe(this, Observer { editable.onChanged(it) })
        val allDay = PostScheduleAllDayConsumer<Boolean>(1, this)
        viewModel.checkedLiveData.observe(this, Observer { allDay.onChanged(it) })
        // Kinds 0, 1 and 2 write the start, end and repeat texts.
        val start = PostScheduleConsumer<TextSpec>(0, this)
        viewModel.startText.observe(this, Observer { start.onChanged(it) })
        val end = PostScheduleConsumer<TextSpec>(1, this)
        viewModel.endText.observe(this, Observer { end.onChanged(it) })
        val repeat = PostScheduleConsumer<TextSpec>(2, this)
        viewModel.repeatText.observe(this, Observer { repeat.onChanged(it) })
        val results = PostScheduleResultHandler<ScheduleRepeatState>(this)
        viewModel.repeatState.observe(this, Observer { results.accept(it) })
        viewModel.dialogEvent.observe(this, PostScheduleEventHandler<Any>(this))
    }

    private fun observeField(data: androidx.lifecycle.LiveData<String>, kind: Int) {
        // One consumer per call, so fields never share one.
        val consumer = ScheduleFieldConsumer<String>(kind, this)
        data.observe(this, Observer { consumer.accept(it) })
    }

    override fun onDestroy() {
        // Disposing stops a late lookup result from writing into a destroyed screen.
        usersLookup?.dispose()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** Opens the date (and time) picker; the picked time, in epoch milliseconds, goes to onPicked. */
    fun showDateTimePicker(
        start: Long, end: Long?, selected: Long, minuteStep: Int, timeZone: TimeZone,
        pickMode: DateTimePickerDialog.PickMode, onPicked: Function1<Any?, Any?>
    ) {
        // The dialog is built from the given range, selection, step and zone. The same range is
        // then shown through the support fragment manager.
        DateTimePickerDialog.buildInstance(start, end, selected, minuteStep, timeZone, pickMode, true).also {
            it.setListener(object : DateTimePickerDialog.TimeSelectionListener {
                // Every start time is accepted.
                override fun isStartAllowed(time: Long): Boolean = true
                override fun isEndAllowed(time: Long): Boolean {
                    // The end check is where the chosen time goes to onPicked, and it too accepts
                    // every time.
                    onPicked.invoke(time)
                    return true
                }
            })
        }.show(supportFragmentManager, null as String?)
    }

    /** Shows the chosen attendees: their group's name and how many they are. */
    fun showGroupSelection(groupId: Long, groupName: String, memberCount: Int) {
        // The group name and count share one format argument, so a group "Design" of 4 gives
        // "Design 4".
        binding.users.text = getString(R.string.schedule_users_list_count, "$groupName $memberCount")
    }

    /** Opens the repeat editor for a schedule from start to end; its answer comes to onActivityResult. */
    fun showRepeatRange(start: LocalDateTime, end: LocalDateTime, repeat: ScheduleRepeat) {
        startActivityForResult(ScheduleRepeatEditActivity.createIntent(this, start, end, repeat), REQUEST_REPEAT)
    }

    @Deprecated("the repeat editor answers through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ids come from the "users" extra. A missing extra or one of another type gives an empty
        // list, and the lookup still runs with it.
        if (requestCode == REQUEST_USERS && resultCode == Activity.RESULT_OK) {
            // the attendees picked: their names, as the selection shows them
            @Suppress("UNCHECKED_CAST")
            val picked = data?.getSerializableExtra("users") as? List<Long> ?: emptyList()
            // A newer pick replaces any lookup still running, so only the latest pick reaches
            // setUsers.
            usersLookup?.dispose()
            usersLookup = AppComponent.get().teamUserRepository.getSimpleUserInfoList(viewModel.teamIndex, picked)
                .subscribeOn(SchedulerProvider.io)
                .observeOn(SchedulerProvider.main)
                .subscribe({ users ->
                    val selection = UserSelectionState().apply { populate(users) }
                    // Ids are passed in the order of the looked-up users, together with the
                    // selection's text.
                    viewModel.setUsers(users.map { it.id }, ScheduleRequestMapper.apply(selection).toString())
                }, { error ->
                    error.printStackTrace()
                    // On failure the selection stays as it was and only a toast is shown.
                    Toast.makeText(this, R.string.occur_error, Toast.LENGTH_SHORT).show()
                })
        }
        // A result that is not a ScheduleRepeat is ignored.
        if (requestCode == REQUEST_REPEAT && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra(ScheduleRepeatEditActivity.EXTRA_REPEAT) as? ScheduleRepeat)?.let {
                viewModel.setRepeat(it)
            }
        }
    }

    companion object {
        const val EXTRA_TEAM_INDEX = "teamIndex"
        const val EXTRA_SCHEDULE_INDEX = "scheduleIndex"
        const val EXTRA_START_DATE = "startDate"
        private const val REQUEST_REPEAT = 1
        /**
         * Request codes that onActivityResult uses to tell the two pickers apart.
         */
        private const val REQUEST_USERS = 2
        /** The day a new schedule is written on (the calendar's picked day). */
        const val EXTRA_DAY = "day"

        @JvmStatic
        fun createIntent(context: Context, teamIndex: Long, day: LocalDate? = null): Intent =
            Intent(context, PostScheduleActivity::class.java).putExtra(EXTRA_TEAM_INDEX, teamIndex).putExtra(EXTRA_DAY, day)

        /** Edits the occurrence on startDate of schedule scheduleIndex. */
        @JvmStatic
        fun editIntent(context: Context, teamIndex: Long, scheduleIndex: Long, startDate: LocalDate): Intent =
            createIntent(context, teamIndex)
                .putExtra(EXTRA_SCHEDULE_INDEX, scheduleIndex)
                .putExtra(EXTRA_START_DATE, startDate)
    }
}
