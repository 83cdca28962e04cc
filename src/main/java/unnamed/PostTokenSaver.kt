/*
 * Action that saves the token under "token" and then sets "postSuccess" to true, in two separately
 * applied edits to the holder's preferences.
 */
package unnamed

import io.reactivex.functions.Action

class PostTokenSaver(val prefsHolder: FcmTokenManager, val token: String): Action{
    override fun run() {
        val editor = prefsHolder.prefsProvider.getPreferences(prefsHolder.prefsKey).edit()
        editor.putString("token", token)
        editor.apply()
        val editor2 = prefsHolder.prefsProvider.getPreferences(prefsHolder.prefsKey).edit()
        editor2.putBoolean("postSuccess", true)
        editor2.apply()
    }
}
