/*
 * Stores each non-empty token field in preferences; empty strings and a zero expiry leave the
 * stored values as they are.
 */
package unnamed

import io.reactivex.functions.Action

import com.peltavex.teamup.data.model.Token

class TokenSaveTask(val storage : TokenStore, val token : Token) : Action {
    override fun run() {
        with(token){
            if(accessToken.isNotEmpty()) storage.preferences.putAccessToken(accessToken)
            if(refreshToken.isNotEmpty()) storage.preferences.putRefreshToken(refreshToken)
            if(tokenType.isNotEmpty()) storage.preferences.putTokenType(tokenType)
            if(expiresIn != 0L) {
                val preferences = storage.preferences
                // Expiry is written through the editor under expires_in, then committed.
                preferences.editor.putLong("expires_in", expiresIn)
                preferences.editor.commit()
            }
        }
    }
}
