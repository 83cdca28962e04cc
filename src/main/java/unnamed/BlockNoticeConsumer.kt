package unnamed

import com.peltavex.teamup.ui.setting.blocknotice.BlockNoticeSettingActivity
import io.reactivex.functions.Consumer

class BlockNoticeConsumer<T>(val activity: BlockNoticeSettingActivity) : Consumer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: T) {
        (t as Pair).apply {
            BlockNoticeSettingActivity.openTimePickerFor(activity, (first as Number).toLong(), second as ((Any?) -> Unit))
        }
    }
}
