/*
 * Seeds the view model from the launch extras once and then keeps the screen in step with it. The
 * two subjects drive the time row and the content switch, and row clicks push new values into
 * them. Leaving the screen calls save, whose result reaches settingLiveData's observer. The view
 * model outlives a configuration change while the views do not, so both the seeding and the
 * subscriptions are written with that in mind.
 */
package com.peltavex.teamup.ui.setting.remind

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.widget.TeamUpSwitch
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Provider
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.FeatureType
import unnamed.ReminderOption
import unnamed.RemindSettingResultListener
import unnamed.RemindSettingViewModelFactory
import unnamed.RemindTimeConsumer

/**
 * The reminder setting of one feature (the "RemindType" extra): the settings screen passes the minutes
 * ("pushTimeIndex") and whether the content is shown ("remindShowContent"), and gets both back when
 * the screen is left.
 */
class RemindSettingActivity : BaseActivity() {
    private val disposables = CompositeDisposable()

    /**
     * The wrapper hands the factory a fresh, empty SavedStateHandle, so the launch extras never
     * reach the view model that way; onCreate seeds them itself. ViewModelProvider returns the
     * stored instance after a rotation, so the factory runs only on first creation.
     */
    private val viewModel by lazy {
        val factory = RemindSettingViewModelFactory(Provider { AppComponent.get().blockNoticeRepository })
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(SavedStateHandle()) as T
        }).get(RemindSettingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remind_setting)

        val toolbar = findViewById<Toolbar>(R.id.remind_setting_toolbar)
        // A missing extra reads as 0, and any value other than TO_DO or SCHEDULE gets the vote
        // title.
        toolbar.title = getString(when (intent.getIntExtra("RemindType", 0)) {
            FeatureType.TO_DO.value -> R.string.app_setting_todo_remind
            FeatureType.SCHEDULE.value -> R.string.app_setting_schedule_remind
            else -> R.string.app_setting_vote_remind
        })
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // The retained BehaviorSubject keeps its last value, so after a rotation this block is
        // skipped and the user's unsaved choice survives. Both subjects are seeded together under
        // this one check.
        if (!viewModel.reminderStore.hasValue()) {
            val minutes = intent.getIntExtra("pushTimeIndex", 10)
            // An extra that matches no option's minutes falls back to BEFORE_10_MIN.
            viewModel.reminderStore.onNext(ReminderOption.values().firstOrNull { it.minutes == minutes } ?: ReminderOption.BEFORE_10_MIN)
            viewModel.enabledState.onNext(intent.getBooleanExtra("remindShowContent", true))
        }

        val contentSwitch = findViewById<TeamUpSwitch>(R.id.remind_show_content_switch)
        // A BehaviorSubject replays its current value at once, so the row and the switch show the
        // seeded state as soon as they subscribe. No scheduler is set, so updates arrive on the
        // calling thread, which is the main thread for onCreate and the click listeners.
        disposables.add(viewModel.reminderStore.subscribe(RemindTimeConsumer(this)))
        disposables.add(viewModel.enabledState.subscribe { shown ->
            contentSwitch.checked = shown
            contentSwitch.isSelected = shown
        })

        findViewById<View>(R.id.time_before_setting_layout).setOnClickListener {
            val options = ReminderOption.values()
            AlertDialog.Builder(this)
                .setSingleChoiceItems(options.map { getString(it.labelRes) }.toTypedArray(), options.indexOf(viewModel.reminderStore.value)) { dialog, which ->
                    viewModel.reminderStore.onNext(options[which])
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        findViewById<View>(R.id.remind_show_content_layout).setOnClickListener {
            // The check `!= true` treats a missing value as off, so the first click turns it on.
            viewModel.enabledState.onNext(viewModel.enabledState.value != true)
        }

        viewModel.settingLiveData.observe(this, RemindSettingResultListener(this))
    }

    /** Leaving the screen saves the setting; the result listener then hands it back and finishes. */
    override fun onBackPressed() {
        // super is not called, so this does not close the screen by itself. The toolbar's up arrow
        // also routes here.
        viewModel.save()
    }

    override fun onDestroy() {
        // The subjects live in the retained view model, so clearing is what stops them from
        // updating this destroyed activity's views.
        disposables.clear()
        super.onDestroy()
    }
}
