package unnamed

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.setting.blocknotice.BlockNoticeSettingActivity

/** Hands the quiet hours back to the screen that opened this one, under the extras it was opened with, and closes. */
class BlockNoticeSnapshotObserver(private val activity: BlockNoticeSettingActivity) : Observer<BlockNoticeSettingViewModel.Snapshot> {
    override fun onChanged(value: BlockNoticeSettingViewModel.Snapshot) {
        activity.setResult(Activity.RESULT_OK, Intent()
            .putExtra("arg_use_block", value.useBlock)
            .putExtra("arg_use_block_in_holiday", value.useBlockInHoliday)
            .putExtra("arg_block_start", value.blockStart)
            .putExtra("arg_block_end", value.blockEnd))
        activity.finish()
    }
}
