/*
 * Time selection listener that rejects every start time and accepts every end time, passing each
 * end time to the callback before accepting it.
 */
package unnamed

import com.peltavex.teamup.ui.setting.blocknotice.PushSettingActivity

class PushSettingListener(
    activity: PushSettingActivity,
    val listener: (Long) -> Unit
) : DateTimePickerDialog.TimeSelectionListener {
    override fun isStartAllowed(selectedTime: Long): Boolean = false

    override fun isEndAllowed(selectedTime: Long): Boolean {
        listener.invoke(selectedTime)
        return true
    }
}
