/*
 * Observer that casts each value to a Pair of a number and a callback, then passes both to the
 * activity's openTimePickerFor.
 */
package unnamed

import com.peltavex.teamup.ui.setting.blocknotice.BlockNoticeSettingActivity
import androidx.lifecycle.Observer

class BlockNoticeConsumer<T>(val activity: BlockNoticeSettingActivity) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T) {
        (t as Pair<*, *>).apply {
            with(BlockNoticeSettingActivity) { activity.openTimePickerFor((first as Number).toLong(), second as ((Any?) -> Unit)) }
        }
    }
}
