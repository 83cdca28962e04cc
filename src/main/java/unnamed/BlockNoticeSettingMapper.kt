/*
 * Maps each BlockNoticeSetting to the SyncStarted event of SettingsFcmSync, as an RxJava Function;
 * the setting's own fields are never read.
 */
package unnamed

import com.peltavex.teamup.data.model.BlockNoticeSetting
import io.reactivex.functions.Function

object BlockNoticeSettingMapper : Function<BlockNoticeSetting, SettingsFcmSync.SyncEvent> {

    override fun apply(setting: BlockNoticeSetting): SettingsFcmSync.SyncEvent {
        return SettingsFcmSync.SyncEvent.SyncStarted
    }
}
