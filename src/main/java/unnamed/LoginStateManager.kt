/*
 * Decides from stored preferences whether auto-login may run, and records whether login has
 * finished; both preference holders are fetched lazily on first access and then reused.
 */
package unnamed

object LoginStateManager {
    val sharedPref: AppSettings by lazy {
        AppSettings.instance
    }
    val tokenPref: TokenPreference by lazy {
        TokenPreference.instance
    }

    val isAutoLoginEnabled: Boolean get() {
        // Restricted teams get auto-login only on internal builds; otherwise it needs the flag on,
        // a non-empty refresh token and no password change flagged.
        if (FeatureFlags.TeamCheck.isRestrictedTeam()) {
            if (!FeatureFlags.isInternalBuild()) {
                return false
            }
        }
        if (sharedPref.preferences.getBoolean("Auto_Login_enabled", false)) {
            if (tokenPref.refreshToken.isNotEmpty()) {
                if (!sharedPref.preferences.getBoolean("isPasswordChanged", false)) {
                    return true
                }
            }
        }
        return false
    }

    fun setLoginFinished(isLoginFinished: Boolean) {
        val preferences = tokenPref
        try {
            preferences.editor.putBoolean("login_finished", isLoginFinished)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // apply is in finally, so it runs even when putBoolean throws.
            preferences.editor.apply()
        }
    }
}
