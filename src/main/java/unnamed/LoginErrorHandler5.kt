/*
 * Error callback that maps the throwable with the view model and then reports the result through
 * onError.
 */
package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

class LoginErrorHandler5(val model: LoginAndroidViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        model.onError(model.mapError(e))
    }
}
