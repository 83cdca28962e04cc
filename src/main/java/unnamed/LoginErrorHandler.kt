/*
 * Maps any thrown error with the view model's mapError and passes the result to onError.
 */
package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

class LoginErrorHandler(val viewModel: LoginAndroidViewModel) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        viewModel.onError(viewModel.mapError(throwable))
    }
}
