/*
 * Shows the push notification settings. onCreate fills PushSettingViewModel's LiveData from its
 * state handle, using false or the view model's default block times for missing keys. It then
 * wires click listeners and watches eight LiveData through PushSettingObserver, indexed 0 to 7.
 * Tapping the quiet-hours row starts BlockNoticeSettingActivity with the current values under
 * request code 56. onActivityResult writes the returned extras back into the same LiveData, which
 * fires their observers again. The companion extensions match those of BlockNoticeSettingActivity.
 */
package com.peltavex.teamup.ui.setting.blocknotice

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import com.peltavex.teamup.rnc.R
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.BaseActivity
import unnamed.BuildConfig
import unnamed.DateTimePickerDialog
import unnamed.PushSettingClickListener
import unnamed.PushSettingListener
import unnamed.PushSettingObserver
import unnamed.PushSettingViewClickListener

class PushSettingActivity : BaseActivity() {
    companion object {
        private fun PushSettingActivity.getViewModel(): PushSettingViewModel
                = viewModelDelegate.value

        fun PushSettingActivity.getViewModelOf() = getViewModel()

        fun PushSettingActivity.completeConfigurationOf()
            = getViewModel().publishState()

        @JvmStatic
        fun PushSettingActivity.openTimePickerFor(time: Long, completeWith: (Long) -> Unit) {
            val pickerHandle = DateTimePickerDialog.buildInstance(
                getViewModel().createEpochCalendar().timeInMillis,
                null,
                time,
                1, null, DateTimePickerDialog.PickMode.TIME_PICK, false
            ).also {
                it.setListener(PushSettingListener(this, completeWith))
            }
            pickerHandle.show(supportFragmentManager, null as String?)
        }
    }

    override fun onBackPressed() {
        getViewModel().publishState()
    }

    @JvmField val timeDateFormat = SimpleDateFormat("a h:mm", Locale.getDefault())

    /**
     * The view model is created on first access and kept in the activity's store. It uses the
     * activity's default factory, which supplies the intent's extras as saved-state defaults,
     * rather than NewInstanceFactory.
     */
    private val viewModelDelegate: Lazy<PushSettingViewModel> = ViewModelLazy(
        PushSettingViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )

    /**
     * A view id that resolves to null is not kept and is looked up again on each call.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * Looks a view up once and keeps it, as the synthetic view accessors do.
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles request 56 with RESULT_OK and data. A cancelled result leaves every value
        // unchanged.
        if (requestCode == 56 && resultCode == RESULT_OK && data != null) getViewModel().apply {
            useBlock.value = data.getBooleanExtra("arg_use_block", false)
            useBlockInHoliday.value = data.getBooleanExtra("arg_use_block_in_holiday", false)
            // getLongExtra cannot tell a missing key from any other case, so a result without
            // arg_block_start sets defaultBlockStart.
            blockStartTime.value = data.getLongExtra("arg_block_start", defaultBlockStart)
            blockEndTime.value = data.getLongExtra("arg_block_end", defaultBlockEnd)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_setting)

        // 디폴트 값 조회
        getViewModel().apply {
            // Each `as` cast throws if the key holds a value of another type, such as an Int
            // stored under arg_block_start. A missing key or a null value falls back to the
            // default instead.
            usePush.value = stateHandle["arg_use_push"] as Boolean? ?: false
            useNotePush.value = stateHandle["arg_use_note_push"] as Boolean? ?: false
            useBlock.value = stateHandle["arg_use_block"] as Boolean? ?: false
            useBlockInHoliday.value = stateHandle["arg_use_block_in_holiday"] as Boolean? ?: false
            blockStartTime.value = stateHandle["arg_block_start"] as Long? ?: defaultBlockStart
            blockEndTime.value = stateHandle["arg_block_end"] as Long? ?: defaultBlockEnd
        }

        findViewById<Toolbar>(R.id.block_notice_setting_toolbar)?.apply {
            title = getString(R.string.push_notification_settings)
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The toolbar's navigation goes through PushSettingClickListener, while the back key
            // calls publishState directly.
            setNavigationOnClickListener(PushSettingClickListener(this@PushSettingActivity))
        }
        // The note row's visibility is fixed by a build flag when the activity is created.
        if (BuildConfig.ENABLE_NOTE_FUNCTION) {
            findViewById<ConstraintLayout>(R.id.note_push_notification_setting_container).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.note_push_notification_setting_container).visibility = View.GONE
        }
        // The index passed to each listener picks the setting: 0 push, 1 note push, 2 block, 3
        // start, 4 end, 5 holiday.
        findViewById<TextView>(R.id.use_push).setOnClickListener(PushSettingViewClickListener(0, this))
        findViewById<TextView>(R.id.use_note_push).setOnClickListener(PushSettingViewClickListener(1, this))
        findViewById<TextView>(R.id.use_block).setOnClickListener(PushSettingViewClickListener(2, this))
        findViewById<ConstraintLayout>(R.id.start_time_layout).setOnClickListener(PushSettingViewClickListener(3, this))
        findViewById<ConstraintLayout>(R.id.end_time_layout).setOnClickListener(PushSettingViewClickListener(4, this))
        findViewById<ConstraintLayout>(R.id.use_block_in_holiday_layout).setOnClickListener(PushSettingViewClickListener(5, this))
        // The quiet hours row opens their own screen on the values shown here; its choice comes back in onActivityResult.
        findViewById<ConstraintLayout>(R.id.use_block_layout).setOnClickListener {
            // `value == true` turns an unset flag into false, and unset times fall back to the
            // defaults. The request code must match the 56 checked in onActivityResult.
            getViewModel().run { startActivityForResult(Intent(this@PushSettingActivity, BlockNoticeSettingActivity::class.java)
                .putExtra("arg_use_block", useBlock.value == true).putExtra("arg_use_block_in_holiday", useBlockInHoliday.value == true)
                .putExtra("arg_block_start", blockStartTime.value ?: defaultBlockStart).putExtra("arg_block_end", blockEndTime.value ?: defaultBlockEnd), 56) }
        }

        getViewModel().usePush.observe(this, PushSettingObserver(0, this))
        getViewModel().useNotePush.observe(this, PushSettingObserver(1, this))
        getViewModel().useBlock.observe(this, PushSettingObserver(2, this))
        getViewModel().blockStartTime.observe(this, PushSettingObserver(3, this))
        getViewModel().blockEndTime.observe(this, PushSettingObserver(4, this))
        getViewModel().useBlockInHoliday.observe(this, PushSettingObserver(5, this))
        // Indexes 6 and 7 let the same observer class handle pendingUpdates and snapshots.
        getViewModel().pendingUpdates.observe(this, PushSettingObserver(6, this))
        getViewModel().snapshots.observe(this, PushSettingObserver(7, this))
    }
}
