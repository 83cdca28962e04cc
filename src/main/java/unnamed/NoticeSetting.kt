package unnamed

/** A device's notice setting as NoticeSettingFilter reads it: the push token it is kept under, and whether notices are on. */
class NoticeSetting(val token: String, val enabled: Boolean)
