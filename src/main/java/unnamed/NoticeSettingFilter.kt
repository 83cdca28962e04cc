package unnamed

object NoticeSettingFilter : ok4<Any> {
    /**
     * Throws ClassCastException unless o is a NoticeSetting.
     */
    override fun a(o: Any): Boolean =
        when (val setting = o as NoticeSetting) {
        else -> {
            // Passes only enabled settings whose token is non-empty.
            setting.token.isNotEmpty() && setting.enabled
        }
    }
}
