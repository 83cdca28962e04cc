package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

class LoginOtpResultHandler(private val viewModel: LoginAndroidViewModel) : Function1<PasswordLoginResult, Unit> {

    override fun invoke(it: PasswordLoginResult) {
        val otpInfo = it.otpInfo
        // A result without otpInfo is reported as a failed password login.
        if (otpInfo != null) {
            viewModel.otpModel.startTimer(otpInfo, true)
        } else {
            viewModel.error(viewModel.toErrorState(IllegalStateException("Password login failed")))
        }
    }
}
