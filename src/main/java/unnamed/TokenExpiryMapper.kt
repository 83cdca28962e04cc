package unnamed

import com.peltavex.teamup.data.model.Token
import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Wraps each token in a TokenSaveTask bound to owner, through Completable.fromAction.
 */
class TokenExpiryMapper(val owner: TokenStore) : Function<Token, Completable> {
    override fun apply(token: Token): Completable {
        return Completable.fromAction(TokenSaveTask(owner, token))
    }
}
