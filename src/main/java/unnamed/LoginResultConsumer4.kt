package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

internal class LoginResultConsumer4<T>(private val viewModel: LoginAndroidViewModel) : ek4<T> {

    override fun b(o: T) {
        // Type check only: a value that is not wj4 throws ClassCastException.
        o as wj4
        val otpManager = viewModel.otpManager
        otpManager.events.k(OtpResend(otpManager.timer.duration))
    }
}
