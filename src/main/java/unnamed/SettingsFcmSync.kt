package unnamed

import io.reactivex.Completable

class SettingsFcmSync constructor(
    val settingRepository: BlockNoticeRepository,
    val fcmTokenPusher: FcmTokenManager
) {
    /** Registers the device's push token (ClearanceSource asks it). */
    val source = TokenRegistration(fcmTokenPusher)

    /** Puts the default notice settings of a newly registered token (TokenRegistrationMapper asks it). */
    val repository = DefaultNoticeSettings(settingRepository)

    /**
     * At sign-in the device's push token is registered for the user: the notice settings kept for
     * it are read; found (SyncStarted), the token is registered again; not found (SyncFinished), it
     * is registered and given the default settings.
     */
    fun sync(): Completable = settingRepository.getBlockNoticeSetting(null)
        .map(BlockNoticeSettingMapper)
        .onErrorReturnItem(SyncEvent.SyncFinished)
        .flatMapCompletable(ActionResultMapper(this))

    class TokenRegistration(private val tokens: FcmTokenManager) {
        fun request(done: (ClearanceResult) -> Unit) = tokens.registerFcmToken {
            done(if (it is TokenResult.Failure) ClearanceResult.Failure(it.error) else ClearanceResult.Success)
        }
    }

    class DefaultNoticeSettings(private val settings: BlockNoticeRepository) {
        fun request(): Completable = settings.putDefaultBlockNotice()
    }

    /**
     * Being sealed, a when over SyncEvent needs to cover only these two cases.
     */
    sealed class SyncEvent {
        object SyncStarted : SyncEvent()
        object SyncFinished : SyncEvent()
    }
}
