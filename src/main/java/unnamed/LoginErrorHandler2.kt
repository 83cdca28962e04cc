package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

/**
 * Converts any throwable with the model's toError and passes the result to handleError.
 */
public class LoginErrorHandler(val model: LoginAndroidViewModel) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        model.handleError(with(model) { p1.toError() })
    }
}
