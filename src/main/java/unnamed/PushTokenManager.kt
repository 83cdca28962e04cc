package unnamed

import com.peltavex.teamup.data.model.BlockNoticeSetting
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Moves the push settings to a new push token: the block-notice settings kept for the old token
 * are read, then the new token is posted and the settings are put again (see TokenUpdateStep).
 */
class PushTokenManager(
    @JvmField val settingRepository: BlockNoticeRepository,
    @JvmField val fcmTokenManager: FcmTokenManager
) {
    object Steps {
        /** The loaded settings, handed on as they are. */
        object NoticeSettingMapper : Function<BlockNoticeState.Loaded.Success, Single<BlockNoticeSetting>> {
            @JvmField
            val instance: NoticeSettingMapper = this

            override fun apply(state: BlockNoticeState.Loaded.Success): Single<BlockNoticeSetting> = Single.just(state.setting)
        }
    }
}
