/*
 * Forwards each Long it receives to setBlocked on the view model's blockNotice.
 */
package unnamed

import com.peltavex.teamup.ui.setting.blocknotice.PushSettingViewModel

class BlockNoticeCallback(private val model: PushSettingViewModel) : (Long) -> Unit {
    override fun invoke(p1: Long){
        model.blockNotice.setBlocked(p1)
    }
}
