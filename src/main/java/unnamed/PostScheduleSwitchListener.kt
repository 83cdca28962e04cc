package unnamed

import android.widget.CompoundButton
import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity

class PostScheduleSwitchListener(val activity: PostScheduleActivity)
    : CompoundButton.OnCheckedChangeListener {

    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The new state is stored in the view model field and also pushed through checkedLiveData,
        // so observers see it.
        activity.viewModel.apply {
            isAllDay = isChecked
            checkedLiveData.value = isChecked
        }
    }
}
