package unnamed

/**
 * The build switches under the names the post screen reads them by; the values are the build's
 * own (BuildConfig, FeatureFlags).
 */
object AppConfig {
    /** Whether the attach picker first shows the use case warning. */
    @JvmField val showUseCaseWarning: Boolean = BuildConfig.USE_CASE_WARNING

    /** True where the cloud is the user's own capacity rather than the team drive. */
    @JvmField val isMyDrive: Boolean? = BuildConfig.IS_MY_CAPACITY

    @JvmField val hideAttachButtons: Boolean = FeatureFlags.isAttachDisabled()

    @JvmField val supportsVote: Boolean = BuildConfig.VOTE_ENABLED

    /** The feed header's unread count, an edition feature; off in this build. */
    @JvmField val hasReadCount: Boolean = false

    /** File actions an edition may block; none is blocked in this build. */
    @JvmField val blockSaveOnDrive: Boolean = false
    @JvmField val blockSaveOnLocal: Boolean = false
    @JvmField val blockForward: Boolean = false
    @JvmField val blockShareExternal: Boolean = false

    /** Editions without downloads; this build has them. */
    @JvmField val DISABLE_DOWNLOAD: Boolean = BuildConfig.DISABLE_DOWNLOAD

    /** Editions that ask before a download; this build downloads straight away. */
    @JvmField val showDownloadWarning: Boolean = false
}
