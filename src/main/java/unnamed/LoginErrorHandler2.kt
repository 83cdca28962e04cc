package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

/**
 * Converts any throwable with the model's mapError and passes the result to onError.
 */
public class LoginErrorHandler2(val model: LoginAndroidViewModel) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        model.onError(model.mapError(p1))
    }
}
