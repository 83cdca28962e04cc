package unnamed

import com.peltavex.teamup.data.model.Token

/**
 * Wraps each token in a TokenSaveTask bound to owner, through pi4.m.
 */
class TokenExpiryMapper(val owner: TokenStore) : mk4<Token, pi4> {
    override fun apply(token: Token): pi4 {
        return pi4.m(TokenSaveTask(owner, token))
    }
}
