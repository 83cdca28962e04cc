package unnamed

import android.view.View
import com.peltavex.teamup.ui.setting.blocknotice.PushSettingActivity

/**
 * The push settings screen's rows: 0 push, 1 note push, 2 quiet hours and 5 quiet hours on holidays
 * are switched; 3 and 4 ask for the start and end time.
 */
class PushSettingViewClickListener(private val index: Int, private val activity: PushSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = with(PushSettingActivity) { activity.getViewModelOf() }
        when (index) {
            0 -> model.toggle(model.usePush)
            1 -> model.toggle(model.useNotePush)
            2 -> model.toggle(model.useBlock)
            3 -> model.pickTime(model.blockStartTime)
            4 -> model.pickTime(model.blockEndTime)
            5 -> model.toggle(model.useBlockInHoliday)
        }
    }
}
