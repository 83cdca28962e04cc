/*
 * Watches the note post screen's scheduled time and switches the bottom bar's time-picker icon:
 * any non-null value, zero included, shows the on icon, and null shows off.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.post.NotePostActivity
import androidx.lifecycle.Observer

class NotePostScheduleObserver<T>(val activity: NotePostActivity) : Observer<Long?> {
    override fun onChanged(setSchedule:Long?) {
        val bottomBar=NotePostActivity.bottomBarOf(activity)
        val state=when(setSchedule) {
            null->false
            else->true
        }
        // 예약 상태에 따라 하단바 예약설정 버튼 아이콘을 변경
        bottomBar.timePickerButton.setImageResource(if(state) R.drawable.ic_schedule_on else R.drawable.ic_schedule_off)
    }
}
