package unnamed

import com.peltavex.teamup.api.retrofit.response.RemindSettingResponse

class RemindSettingConsumer<T> internal constructor(private val target: BlockNoticeRepository) : ek4<RemindSettingResponse> {
    override fun b(t: RemindSettingResponse) {
        // Entries are keyed by key; with duplicate keys the later entry wins.
        target.remindInfos = t.remindInfos.associateBy { it.key }
    }
}
