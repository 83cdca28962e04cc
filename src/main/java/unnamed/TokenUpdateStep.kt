package unnamed

import com.peltavex.teamup.data.model.BlockNoticeSetting
import io.reactivex.Completable
import io.reactivex.functions.Function
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * After a new push token: the token is posted again, then the block-notice settings of the old
 * token are put again (times "HH:mm", or none).
 */
class TokenUpdateStep<T>(private val manager: PushTokenManager) : Function<BlockNoticeSetting, Completable> {
    override fun apply(setting: BlockNoticeSetting): Completable {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        val start = if (setting.start.isEmpty()) -1L else format.parse(setting.start)?.time ?: -1L
        val end = if (setting.end.isEmpty()) -1L else format.parse(setting.end)?.time ?: -1L
        return Completable.fromAction { manager.fcmTokenManager.refreshFcmToken { } }
            .andThen(Completable.defer {
                manager.settingRepository.putBlockNoticeSetting(setting.block, setting.limit, setting.disabled, start, end)
            })
    }
}
