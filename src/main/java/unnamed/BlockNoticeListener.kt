/*
 * Adapts the date-time picker's selection listener for block-notice settings: start times are
 * always refused, and an end time is passed to the callback and accepted.
 */
package unnamed

import com.peltavex.teamup.ui.setting.blocknotice.BlockNoticeSettingActivity

class BlockNoticeListener(
    activity: BlockNoticeSettingActivity,
    private val callback: (startTime:Long) -> Unit
) : DateTimePickerDialog.TimeSelectionListener {

    override fun isStartAllowed(startTime: Long): Boolean {
        return false
    }

    override fun isEndAllowed(endTime: Long): Boolean {
        callback.invoke(endTime)
        return true
    }


}
