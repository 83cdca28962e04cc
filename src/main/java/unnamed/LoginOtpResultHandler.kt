/*
 * With OTP info in the ServerState, starts the view model's OTP timer; otherwise reports a
 * password-login failure through the view model's error mapping.
 */
package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

class LoginOtpResultHandler(private val viewModel: LoginAndroidViewModel) : Function1<ServerState, Unit> {

    override fun invoke(it: ServerState) {
        val otpInfo = it.otpInfo
        if (otpInfo != null) {
            viewModel.otpTimerModel.startTimer(otpInfo, true)
        } else {
            viewModel.onError(viewModel.mapError(IllegalStateException("Password login failed")))
        }
    }
}
