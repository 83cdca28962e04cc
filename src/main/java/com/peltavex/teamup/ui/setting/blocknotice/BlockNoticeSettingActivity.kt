/*
 * Edits the quiet-hours settings. onCreate fills the view model's LiveData from the launching
 * intent, attaches a click listener to each of four rows, and observes six LiveData. The companion
 * extension functions let those helper classes reach the private view model, publish its state,
 * and open a time-only picker whose chosen value goes to a callback. The back key and the
 * toolbar's navigation button both end in publishState.
 */
package com.peltavex.teamup.ui.setting.blocknotice

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.peltavex.teamup.rnc.R
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.BaseActivity
import unnamed.BlockNoticeClickListener
import unnamed.BlockNoticeConsumer
import unnamed.BlockNoticeFlagObserver
import unnamed.BlockNoticeListener
import unnamed.BlockNoticeSettingViewModel
import unnamed.BlockNoticeSnapshotObserver
import unnamed.BlockNoticeTimeConsumer
import unnamed.DateTimePickerDialog
import androidx.lifecycle.ViewModelProvider

class BlockNoticeSettingActivity : BaseActivity(){
    companion object {

        /**
         * This is evaluated lazily, so the first call creates or fetches the view model. That call
         * must come after the activity is attached to its Application.
         */
        private fun BlockNoticeSettingActivity.getViewModel(): BlockNoticeSettingViewModel
                = viewModelDelegate.value

        fun BlockNoticeSettingActivity.getViewModelOf(): BlockNoticeSettingViewModel  = getViewModel()

        fun BlockNoticeSettingActivity.completeConfigurationOf() = getViewModel().publishState()

        fun BlockNoticeSettingActivity.openTimePickerFor(time: Long, completeWith: (Long) -> Unit) {
            // The picker gets the epoch calendar's millis from the view model and the given time.
            // BlockNoticeListener wraps this activity and completeWith.
            val dialogHandle =  DateTimePickerDialog.buildInstance(
                getViewModel().createEpochCalendar().timeInMillis,
                null,
                time,
                1,
                null,
                DateTimePickerDialog.PickMode.TIME_PICK,
                false
            ).also {
                it.setListener(BlockNoticeListener(this, completeWith))
            }
            // A null tag adds the dialog without a tag, so the fragment manager cannot look it up
            // by tag later.
            dialogHandle.show(supportFragmentManager, null as String?)
        }
    }

    /**
     * super is not called, so the default back handling never runs here.
     */
    override fun onBackPressed() {
        getViewModel().publishState()
    }

    /**
     * Puts the AM/PM marker first and shows the hour without a leading zero, so 15:05 prints as
     * "PM 3:05" in an English locale.
     */
    @JvmField val timeDateFormat = SimpleDateFormat("a h:mm", Locale.getDefault())

    /**
     * Kotlin's getOrPut treats a stored null as absent, so an id with no matching view is looked
     * up again on every call.
     */
    private val viewCache = HashMap<Int, View?>()

    /** Looks a view up once and keeps it, as the synthetic view accessors do. */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    // Reuses the view model kept in the activity's store, or creates and stores a new one
    private val viewModelDelegate = lazy {
        val factory = ViewModelProvider.NewInstanceFactory()
        if (application == null) {
            throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
        }
        // ViewModelProvider keeps it in the store under its default key, so anything requesting
        // this class from the same store gets this instance.
        ViewModelProvider(viewModelStore, factory).get(BlockNoticeSettingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_block_notice_setting)

        // 디폴트 값 세팅
        getViewModel().apply {

            val useBlock = intent.getBooleanExtra("arg_use_block",false)
            val useBlockInHoliday = intent.getBooleanExtra("arg_use_block_in_holiday",false)
            // hasExtra separates a missing time from a stored 0. A present value of 0 is kept, and
            // only a missing one falls back to the view model's startTime or endTime.
            val argBlockStartTime = if (intent.hasExtra("arg_block_start")) {
                intent.getLongExtra("arg_block_start", 0)
            } else {
                null
            }
            val argBlockEndTime = if (intent.hasExtra("arg_block_end")) {
                intent.getLongExtra("arg_block_end", 0)
            } else {
                null
            }
            firstFlag.value = useBlock
            secondFlag.value = useBlockInHoliday
            startTimeLive.value = argBlockStartTime ?: startTime
            endTimeLive.value = argBlockEndTime ?: endTime
        }

        findViewById<Toolbar>(R.id.block_notice_setting_toolbar)?.apply {
            title = getString(R.string.setting_block_notification)
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Routes the up arrow through onBackPressed, so it takes the same path as the back
            // key.
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        // The first argument picks the row: 0 use block, 1 start, 2 end, 3 holiday.
        findViewById<ConstraintLayout>(R.id.use_block_layout).setOnClickListener(BlockNoticeClickListener(0, this))
        findViewById<ConstraintLayout>(R.id.start_time_layout).setOnClickListener(BlockNoticeClickListener(1, this))
        findViewById<ConstraintLayout>(R.id.end_time_layout).setOnClickListener(BlockNoticeClickListener(2, this))
        findViewById<ConstraintLayout>(R.id.use_block_in_holiday_layout).setOnClickListener(BlockNoticeClickListener(3, this))

        // These observers are tied to this activity's lifecycle. They get values only while it is
        // started and are removed when it is destroyed.
        getViewModel().firstFlag.observe(this, BlockNoticeFlagObserver(0, this))
        getViewModel().startTimeLive.observe(this, BlockNoticeTimeConsumer(0, this))
        getViewModel().endTimeLive.observe(this, BlockNoticeTimeConsumer(1, this))
        getViewModel().secondFlag.observe(this, BlockNoticeFlagObserver(1, this))
        getViewModel().pendingUpdates.observe(this, BlockNoticeConsumer(this))
        getViewModel().snapshots.observe(this, BlockNoticeSnapshotObserver(this))
    }
}
