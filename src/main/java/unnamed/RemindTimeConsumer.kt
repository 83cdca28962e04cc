package unnamed

import android.widget.TextView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.setting.remind.RemindSettingActivity
import io.reactivex.functions.Consumer

/**
 * RemindSettingActivity 에서 사용하는 Consumer 입니다.
 * 화면에 전달될 리마인드 타임에 따라 설정 라벨을 변경합니다.
 */
class RemindTimeConsumer<T>(val activity: RemindSettingActivity) : Consumer<T> {
    override fun accept(t: T) {
        // The view is looked up again on every accept.
        val timeBeforeSettingTextView =
            activity.findViewById<TextView>(R.id.time_before_setting_text_view)
        // t must be a ReminderOption or the cast throws. The label shows its labelRes string.
        with(t as ReminderOption) {
            timeBeforeSettingTextView.setText(activity.getString(labelRes))
        }
    }
}
