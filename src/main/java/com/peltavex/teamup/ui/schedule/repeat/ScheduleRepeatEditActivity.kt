/*
 * Runs the repeat editor of a schedule. On a fresh start, onCreate seeds the view model from the
 * intent's start and repeat extras, then wires the rows' clicks to it. Each RepeatOption the view
 * model emits on repeatEvents is turned into a bottom-sheet menu or a date picker, and their
 * answers go back to the view model. A SingleRepeat event ends the screen with RESULT_OK and the
 * repeat in EXTRA_REPEAT. The type row's label follows repeatText.
 */
package com.peltavex.teamup.ui.schedule.repeat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import com.peltavex.teamup.rnc.R
import java.time.LocalDateTime
import unnamed.BaseActivity
import unnamed.DateTimePickerDialog
import unnamed.RepeatEditClickListener
import unnamed.RepeatOption
import unnamed.ScheduleRepeatSelectListener
import unnamed.SelectMenuBottomSheet
import unnamed.setViewString
import unnamed.viewStringToCharSequence

/**
 * Edits the repeat of a schedule (createIntent); confirming answers RESULT_OK with the repeat in
 * EXTRA_REPEAT.
 */
class ScheduleRepeatEditActivity : BaseActivity() {

    lateinit var viewModel: ScheduleRepeatEditAndroidViewModel

    fun requireViewModel(): ScheduleRepeatEditAndroidViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_repeat_edit)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel = ViewModelProvider(this).get(ScheduleRepeatEditAndroidViewModel::class.java)
        // Seeding runs only on a fresh start so that a recreated screen keeps the view model's
        // edited repeat instead of overwriting it from the extras. A missing or wrongly typed
        // extra falls back to now and ScheduleRepeat.None.
        if (savedInstanceState == null) {
            viewModel.start(
                intent.getSerializableExtra(EXTRA_START) as? LocalDateTime ?: LocalDateTime.now(),
                intent.getSerializableExtra(EXTRA_REPEAT) as? ScheduleRepeat ?: ScheduleRepeat.None
            )
        }

        val typeView = findViewById<TextView>(R.id.repeatType)
        typeView.setOnClickListener { viewModel.openRepeatTypes() }
        findViewById<TextView>(R.id.repeatOption).setOnClickListener { viewModel.openRepeatOptions() }
        findViewById<TextView>(R.id.repeatEnd).setOnClickListener { viewModel.openEndDate() }
        findViewById<TextView>(R.id.repeatConfirm).setOnClickListener(RepeatEditClickListener(this))
        viewModel.repeatText.observe(this, Observer { typeView.setViewString(it) })
        // Every step of the editor arrives here as a RepeatOption, from menus to pickers to the
        // final result.
        viewModel.repeatEvents.observe(this, Observer { handleOption(it) })
    }

    /**
     * Up only finishes without calling setResult, so the caller sees the default RESULT_CANCELED.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun handleOption(option: RepeatOption) {
        when (option) {
            is RepeatOption.SingleRepeat -> {
                // The chosen repeat goes back under the same EXTRA_REPEAT key that createIntent
                // used for the input.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_REPEAT, option.scheduleRepeat))
                finish()
            }
            is RepeatOption.RepeatTypes ->
                SelectMenuBottomSheet(this, option.repeatTypeList.map { viewStringToCharSequence(it).toString() }.toTypedArray(),
                    -1, ScheduleRepeatSelectListener(this))
                    .show(supportFragmentManager, "scheduleRepeatTypeDialog")
            is RepeatOption.RepeatOptions ->
                SelectMenuBottomSheet(this, option.options.map { viewStringToCharSequence(it).toString() }.toTypedArray(),
                    -1, object : SelectMenuBottomSheet.OnItemSelectedListener {
                        // The position is the index in option.options: 0 picks the by-day form in
                        // selectRepeatOption, and any other index picks the by-week form.
                        override fun onItemSelected(position: Int) = viewModel.selectRepeatOption(position)
                    })
                    .show(supportFragmentManager, "scheduleRepeatOptionDialog")
            is RepeatOption.TimeZoneOption ->
                DateTimePickerDialog.buildInstance(option.startMillis, option.endMillis, option.stepMillis, 1,
                    option.timeZone, DateTimePickerDialog.PickMode.DATE_PICK, true).also {
                    it.setListener(object : DateTimePickerDialog.TimeSelectionListener {
                        override fun isStartAllowed(time: Long): Boolean = true
                        // The picked day arrives here and is stored through setEndDate; every time
                        // is accepted, and isStartAllowed accepts all times too.
                        override fun isEndAllowed(time: Long): Boolean {
                            viewModel.setEndDate(time)
                            return true
                        }
                    })
                }.show(supportFragmentManager, null as String?)
        }
    }

    companion object {
        const val EXTRA_START = "start"
        const val EXTRA_END = "end"
        /**
         * Serves both directions, carrying the repeat into the editor and the confirmed repeat
         * back out.
         */
        const val EXTRA_REPEAT = "repeat"

        /**
         * start and end are LocalDateTime values and go in as Serializable extras; onCreate reads
         * start and repeat back with safe casts.
         */
        @JvmStatic
        fun createIntent(context: Context, start: LocalDateTime, end: LocalDateTime, repeat: ScheduleRepeat): Intent =
            Intent(context, ScheduleRepeatEditActivity::class.java)
                .putExtra(EXTRA_START, start)
                .putExtra(EXTRA_END, end)
                .putExtra(EXTRA_REPEAT, repeat)
    }
}
