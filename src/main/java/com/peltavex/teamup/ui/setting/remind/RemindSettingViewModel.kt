package com.peltavex.teamup.ui.setting.remind

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.subjects.BehaviorSubject
import unnamed.BlockNoticeRepository
import unnamed.ReminderOption
import unnamed.RemindSettingSaveTask

/**
 * One feature's reminder setting: how long before the reminder comes (reminderStore) and whether it
 * shows the content (enabledState). save puts both into settingLiveData, which the screen hands back.
 */
class RemindSettingViewModel(val repository: BlockNoticeRepository) : ViewModel() {
    val reminderStore: BehaviorSubject<ReminderOption> = BehaviorSubject.create()
    val enabledState: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val settingLiveData = MutableLiveData<Setting>()

    fun save() = RemindSettingSaveTask(this).run()

    /** What the screen returns: the reminder's minutes and whether it shows the content. */
    open class Result(val pushTimeIndex: Int, val remindShowContent: Boolean)

    class Setting(minutes: Int, showContent: Boolean) : Result(minutes, showContent)
}
