/*
 * Stores received remind settings on the repository keyed by each entry's key; for duplicate keys
 * the last entry wins.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.RemindSettingResponse
import io.reactivex.functions.Consumer

class RemindSettingConsumer<T> internal constructor(private val target: BlockNoticeRepository) : Consumer<RemindSettingResponse> {
    override fun accept(t: RemindSettingResponse) {
        target.remindInfos = t.remindInfos.associateBy { it.key }
    }
}
