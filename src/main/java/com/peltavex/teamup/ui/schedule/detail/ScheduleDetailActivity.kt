/*
 * Shows one occurrence of a schedule and wires the screen to ScheduleDetailAndroidViewModel.
 * onCreate fills the view model, hooks the delete button and the view model's LiveData to their
 * handlers, then calls start with the schedule index and the occurrence's local date taken from
 * the intent. The view model pushes loaded data back through showDetail, showRange and
 * handleDialogEvent. The edit menu item opens PostScheduleActivity for the occurrence. A
 * successful edit ends this screen with RESULT_OK.
 */
package com.peltavex.teamup.ui.schedule.detail

import android.content.Context
import android.content.Intent
import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity
import com.peltavex.teamup.databinding.ActivityScheduleDetailBinding
import com.peltavex.teamup.domain.schedule.ScheduleDetail
import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import com.peltavex.teamup.rnc.R
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import unnamed.AlertDialogBuilder
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.DialogEventClickListener
import unnamed.PeopleNavigator
import unnamed.ScheduleDateFormatter
import unnamed.ScheduleDetailBinder
import unnamed.ScheduleDetailClickListener
import unnamed.ScheduleDetailConsumer
import unnamed.ScheduleDetailEventHandler
import unnamed.ScheduleDetailViewData
import unnamed.ScheduleRepeatTextFormatter
import unnamed.ScheduleVisibilityObserver
import unnamed.TextSpec
import unnamed.ViewStringDialogEvent
import unnamed.setViewString
import unnamed.viewStringToCharSequence

/**
 * One schedule: its writer, title, date, repeat, place, attendees and description, with a delete
 * button. Started with the schedule's index and the start time of the occurrence to show
 * (createIntent).
 */
class ScheduleDetailActivity : BaseActivity() {

    /**
     * Filled by the injector in onCreate before any use; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var viewModel: ScheduleDetailAndroidViewModel
    lateinit var binding: ActivityScheduleDetailBinding
    val showPeople = PeopleNavigator()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before every line below that reads viewModel.
        AppComponent.get().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The delete button goes through a listener built with kind 0 and this activity.
        binding.scheduleDelete.setOnClickListener(ScheduleDetailClickListener(0, this))
        // events and dialogEvent come from SingleEventLiveData, so each event reaches the handler
        // once rather than replaying on every observe.
        viewModel.events.observe(this, ScheduleDetailEventHandler(this))
        viewModel.dialogEvent.observe(this, ScheduleDetailConsumer(this))
        // Both visibility observers share one class; the kind number (0 for attendees, 1 for
        // repeat) is all that tells them apart.
        viewModel.usersVisible.observe(this, ScheduleVisibilityObserver<Boolean>(0, this))
        viewModel.repeatVisible.observe(this, ScheduleVisibilityObserver<Boolean>(1, this))

        // A missing time falls back to now. The date comes from the device zone, so an occurrence
        // starting at 23:30 UTC shows as the next day in a UTC+9 zone.
        val startTime = intent.getLongExtra(EXTRA_SCHEDULE_TIME, System.currentTimeMillis())
        viewModel.start(
            intent.getLongExtra(EXTRA_SCHEDULE_SEQ, 0L),
            Instant.ofEpochMilli(startTime).atZone(ZoneId.systemDefault()).toLocalDate()
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_schedule_detail, menu)
        return true
    }

    /** The edit button: the occurrence shown opens in the schedule editor. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // currentSchedule stays null until the first load succeeds; before that, the edit item
        // falls through to super.
        val schedule = viewModel.currentSchedule
        if (item.itemId == R.id.action_schedule_edit && schedule != null) {
            startActivityForResult(
                PostScheduleActivity.editIntent(this, schedule.userSeq, schedule.scheduleSeq, schedule.startDateTime.toLocalDate()),
                REQUEST_EDIT
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** A saved edit may have made the occurrence a schedule of its own: back to the calendar, which shows it. */
    @Deprecated("the editor answers through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a finished edit (REQUEST_EDIT with RESULT_OK) ends this screen and passes RESULT_OK
        // on to its caller.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** Shows a loaded schedule. */
    fun showDetail(detail: ScheduleDetail) {
        // Null title, writer name, image and description become empty strings. Attendee names are
        // joined with ", ", so names A, null, B give "A, , B". The date formatter gets 0 for an
        // all-day schedule and 1 otherwise.
        val writer = detail.user
        ScheduleDetailBinder<ScheduleDetailViewData>(this).accept(
            ScheduleDetailViewData(
                title = detail.title ?: "",
                date = TextSpec.LazyTextSpec(
                    ScheduleDateFormatter(if (detail.allDay) 0 else 1, detail.startDateTime, detail.endDateTime)
                ),
                scheduleInfo = if (detail.repeat == ScheduleRepeat.None) null
                else TextSpec.LazyTextSpec(ScheduleRepeatTextFormatter(detail)),
                place = detail.place,
                creatorName = writer.name ?: "",
                creatorProfileImage = writer.profileImage ?: "",
                attendees = detail.items.orEmpty().joinToString(", ") { it.name ?: "" },
                description = detail.description ?: "",
                typeColor = R.color.appPrimaryColor
            )
        )
    }

    /** Shows the date of a range given in epoch milliseconds. */
    fun showRange(rangeStart: Long, rangeEnd: Long) {
        // Both ends are read in the device zone and formatted with mode 1, as for a timed
        // schedule.
        val zone = ZoneId.systemDefault()
        binding.scheduleDate.setViewString(
            TextSpec.LazyTextSpec(
                ScheduleDateFormatter(
                    1,
                    LocalDateTime.ofInstant(Instant.ofEpochMilli(rangeStart), zone),
                    LocalDateTime.ofInstant(Instant.ofEpochMilli(rangeEnd), zone)
                )
            )
        )
    }

    /**
     * The message is the event's view string. An action dialog gets one confirm button (listener
     * kind 0). A confirm dialog gets yes and no buttons (kinds 1 and 2), both built with the event
     * itself.
     */
    fun handleDialogEvent(event: ViewStringDialogEvent) {
        AlertDialogBuilder(this).apply {
            message = viewStringToCharSequence(event.viewString).toString()
            when (event) {
                is ViewStringDialogEvent.ActionDialogEvent ->
                    setPositiveButton(R.string.dialog_confirm, DialogEventClickListener(0, event))
                is ViewStringDialogEvent.ConfirmDialogEvent -> {
                    setPositiveButton(R.string.dialog_yes, DialogEventClickListener(1, event))
                    setNegativeButton(R.string.dialog_no, DialogEventClickListener(2, event))
                }
            }
        }.show()
    }

    companion object {
        /**
         * Intent extra keys shared by createIntent and onCreate; changing one breaks how the other
         * reads it.
         */
        const val EXTRA_SCHEDULE_SEQ = "scheduleSeq"
        const val EXTRA_SCHEDULE_TIME = "scheduleTime"
        /**
         * Matched in onActivityResult to tell the editor's answer apart.
         */
        private const val REQUEST_EDIT = 1

        /** scheduleTime: the start of the occurrence to show, in epoch milliseconds. */
        @JvmStatic
        fun createIntent(context: Context, scheduleSeq: Long, scheduleTime: Long): Intent =
            Intent(context, ScheduleDetailActivity::class.java)
                .putExtra(EXTRA_SCHEDULE_SEQ, scheduleSeq)
                .putExtra(EXTRA_SCHEDULE_TIME, scheduleTime)
    }
}
