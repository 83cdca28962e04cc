package unnamed

import android.view.View
import androidx.lifecycle.Observer
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.setting.blocknotice.BlockNoticeSettingActivity
import com.peltavex.teamup.ui.widget.TeamUpSwitch

/**
 * Shows a switch of the quiet hours screen: 0 quiet hours (the time rows show only while it is on),
 * 1 quiet hours on holidays.
 */
class BlockNoticeFlagObserver(private val id: Int, private val activity: BlockNoticeSettingActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val switch = activity.findCachedView(if (id == 0) R.id.use_block_switch else R.id.use_block_in_holiday_switch) as TeamUpSwitch
        switch.checked = value
        switch.isSelected = value
        if (id == 0) {
            listOf(R.id.start_time_layout, R.id.end_time_layout).forEach {
                activity.findCachedView(it)?.visibility = if (value) View.VISIBLE else View.GONE
            }
        }
    }
}
