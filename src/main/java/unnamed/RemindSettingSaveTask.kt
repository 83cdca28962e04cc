/*
 * Publishes a Setting built from the stored reminder's minutes, or 10 when there is none, and the
 * enabled flag, which must be set or !! throws.
 */
package unnamed

import io.reactivex.functions.Action

import com.peltavex.teamup.ui.setting.remind.RemindSettingViewModel

class RemindSettingSaveTask(val viewModel: RemindSettingViewModel) : Action {
    override fun run() {
        val reminder = viewModel.reminderStore.value
        viewModel.settingLiveData.setValue(RemindSettingViewModel.Setting(reminder?.minutes ?: 10, viewModel.enabledState.value!!))
    }
}
