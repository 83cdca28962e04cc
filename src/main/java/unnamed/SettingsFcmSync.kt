package unnamed

class SettingsFcmSync constructor(
    val settingRepository: BlockNoticeRepository,
    val fcmTokenPusher: FcmTokenManager
) {

    /**
     * Being sealed, a when over SyncEvent needs to cover only these two cases.
     */
    sealed class SyncEvent {
        object SyncStarted : SyncEvent()
        object SyncFinished : SyncEvent()
    }
}
