package unnamed

import android.os.Build
import com.peltavex.teamup.common.TeamUPApplication

/**
 * The headers every API request carries: the stored token as Authorization, and the app's user
 * agent.
 */
object Header {
    @JvmStatic
    fun getInstance(): Header = this

    /** "<token type> <access token>", or empty before login. */
    fun getAuthorization(): String {
        val tokens = TokenPreference.getInstance()
        val token = tokens.getAccessToken()
        if (token.isEmpty()) return ""
        val type = tokens.getTokenType().ifEmpty { "Bearer" }
        return "$type $token"
    }

    fun getUserAgent(): String {
        val context = TeamUPApplication.instance.appContext
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        return "TeamUP/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    fun userAgent(): String = getUserAgent()
}
