package unnamed

import com.peltavex.teamup.data.model.Token
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.concurrent.Callable

/**
 * The deferred sign-in of LoginRepository.login: asks the auth host for a token with the password
 * grant, and checks the answer with LoginTokenCallable, so an error code in it fails the sign-in
 * with its own LoginException.
 */
class LoginSupplier(
    private val repository: LoginRepository,
    private val parameter: LoginRepository.LoginParameter
) : Callable<SingleSource<Token>> {

    override fun call(): SingleSource<Token> =
        repository.checkServer.restApi.authApi
            .getToken("password", parameter.clientId, parameter.clientSecret, parameter.userId, parameter.userPw)
            .flatMap { Single.defer(LoginTokenCallable<SingleSource<Token>>(it)) }
}
