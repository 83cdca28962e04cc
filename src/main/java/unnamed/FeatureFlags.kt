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

    /**
     * Each check compares "teamup" with a different literal, so every one returns false.
     */
    object TeamCheck {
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
