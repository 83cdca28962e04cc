package unnamed

/**
 * The signed-in session: the account id and session id kept in AppSettings and the tokens kept
 * in TokenPreference.
 */
object SessionManager {
    @JvmField val instance: SessionManager = this
    @JvmField val current: SessionManager = this

    fun getUserId(): String = AppSettings.instance.getUserId()

    fun getSessionId(): String = AppSettings.instance.preferences.getString("session", "") ?: ""

    fun getToken(): String = TokenPreference.getInstance().getAccessToken()

    /** Ends the session: the session id and the tokens are removed. */
    fun clear() {
        AppSettings.instance.editor.remove("session").apply()
        TokenPreference.getInstance().clear()
    }
}
