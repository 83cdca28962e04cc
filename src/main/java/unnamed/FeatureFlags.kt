package unnamed

object FeatureFlags {

    /**
     * Compares two string literals, so the result is fixed: "vendor_store" holds no "dev", so this
     * is always false.
     */
    @JvmStatic
    fun isStoreDev(): Boolean = "vendor_store".contains("dev", ignoreCase = false)

    /**
     * True only when all four build flags are set; any one false leaves downloads enabled.
     */
    @JvmStatic
    fun isDownloadDisabled(): Boolean = BuildConfig.HIDE_CLOUD_FUNTIONS &&
            BuildConfig.HIDE_FORWARD_FUNCTIONS &&
            BuildConfig.HIDE_SHARE_EXTERNAL_FUNCTIONS &&
            BuildConfig.DISABLE_DOWNLOAD

    /** The same object under the names callers read it by. */
    @JvmField val instance: FeatureFlags = this
    @JvmField val current: FeatureFlags = this
    @JvmField val config: FeatureFlags = this
    @JvmField val teamCheck: TeamCheck = TeamCheck
    /** Personal-drive editions word the storage messages for the user's own drive. */
    @JvmField val PERSONAL_DRIVE: Boolean = false

    /**
     * This build is the plain team edition: none of the customer-specific variants below is on.
     */
    val isNhTeam: Boolean = false
    val isPrimaryCompany: Boolean = false
    val isSecondaryCompany: Boolean = false
    fun isCustomSearchEnabled(): Boolean = false
    fun isRestrictedMode(): Boolean = false
    fun isRestrictedTeam(): Boolean = false
    fun useNhApi(): Boolean = false
    fun useAlternateApi(): Boolean = false
    fun useNewEventHandling(): Boolean = false
    fun isAdminOnly(): Boolean = false
    /** The group timeline's colleague (member list) button, shown by some editions. */
    fun isColleagueButtonEnabled(): Boolean = false
    /** Editions that hide the writer header on a user's timeline. */
    fun shouldHideUserHeader(): Boolean = false
    fun isCustomEdition(): Boolean = false
    fun isTeamEdition(): Boolean = false
    fun isInternalBuild(): Boolean = false
    fun isHanmi(): Boolean = false
    fun isFilterDisabled(): Boolean = false
    fun showsSizeLimitDialog(): Boolean = false
    fun hidesKickInDirectRoom(): Boolean = false
    /** Editions that label the chat exit dialog with the app's own yes/no words. */
    fun useYesNoLabels(): Boolean = false
    fun isAttachDisabled(): Boolean = false
    /** Editions that offer the room options menu for closed (state 0) rooms too. */
    fun isRoomOptionsAlwaysEnabled(): Boolean = false
    fun usesErrorDialog(): Boolean = false
    fun restrictsByEmployType(): Boolean = false
    fun restrictsByExtra(): Boolean = false

    /**
     * Each check compares "teamup" with a different literal, so every one returns false.
     */
    object TeamCheck {
        /** The other variant checks: this build is none of those variants either. */
        val isSpecialTeam: Boolean = false
        val isTeamMatched: Boolean = false
        fun check(): Boolean = false
        @JvmStatic fun hasImagesPathPrefix(): Boolean = false
        @JvmStatic fun isChatDisabledFlavor(): Boolean = false
        @JvmStatic fun isChatLimitedFlavor(): Boolean = false
        @JvmStatic fun isAbsoluteDateMode(): Boolean = false
        @JvmStatic fun isAlternativeUserTeam(): Boolean = false
        @JvmStatic fun isCmcEnabled(): Boolean = false
        @JvmStatic fun isCmcServer(): Boolean = false
        @JvmStatic fun isCompanyTeam(): Boolean = false
        @JvmStatic fun isCustomTeam(): Boolean = false
        @JvmStatic fun isCustomizedTeam(): Boolean = false
        @JvmStatic fun isDynamicOrgTeam(): Boolean = false
        @JvmStatic fun isExtendedNameTeam(): Boolean = false
        @JvmStatic fun isNhTeam(): Boolean = false
        @JvmStatic fun isOpenStatusTeam(): Boolean = false
        @JvmStatic fun isPositionHiddenTeam(): Boolean = false
        @JvmStatic fun isPositionInNameTeam(): Boolean = false
        @JvmStatic fun isRestrictedTeam(): Boolean = false
        @JvmStatic fun isSharedStatusTeam(): Boolean = false
        @JvmStatic fun isUpdateCheckSkipped(): Boolean = false
        @JvmStatic fun prefersErrorDialog(): Boolean = false
        @JvmStatic fun showsCreatedDate(): Boolean = false
        @JvmStatic fun showsJoinedDate(): Boolean = false
        @JvmStatic fun useHighlightedSubtitle(): Boolean = false

        @JvmStatic
        fun isFirstPartnerTeam(): Boolean = "teamup" == "partner_one"

        @JvmStatic
        fun isSecondPartnerTeam(): Boolean = "teamup" == "partner_two"

        @JvmStatic
        fun isThirdPartnerTeam(): Boolean = "teamup" == "partner_three"

        @JvmStatic
        fun isFourthPartnerTeam(): Boolean = "teamup" == "partner_four"
    }

}
