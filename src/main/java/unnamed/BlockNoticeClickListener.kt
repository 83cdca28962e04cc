package unnamed

import android.view.View
import com.peltavex.teamup.ui.setting.blocknotice.BlockNoticeSettingActivity

/**
 * The quiet hours screen's rows: 0 quiet hours and 3 quiet hours on holidays are switched; 1 and 2
 * ask for the start and end time.
 */
class BlockNoticeClickListener(private val index: Int, private val activity: BlockNoticeSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = with(BlockNoticeSettingActivity) { activity.getViewModelOf() }
        when (index) {
            0 -> model.toggle(model.firstFlag)
            1 -> model.pickTime(model.startTimeLive)
            2 -> model.pickTime(model.endTimeLive)
            3 -> model.toggle(model.secondFlag)
        }
    }
}
