package unnamed

import com.peltavex.teamup.ui.setting.blocknotice.BlockNoticeSettingActivity

class BlockNoticeConsumer<T>(val activity: BlockNoticeSettingActivity) : Consumer2<T> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: T) {
        (t as ValuePair).apply {
            BlockNoticeSettingActivity.openTimePickerFor(activity, (first as Number).toLong(), second as ((Any?) -> Unit))
        }
    }
}
