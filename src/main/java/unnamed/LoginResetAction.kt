/*
 * On each call, clears the login loading flag and then sets the OTP timer's event to NoOpCallback.
 */
package unnamed

import kotlin.jvm.internal.Lambda

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

class LoginResetAction(@JvmField val viewModel: LoginAndroidViewModel) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val loginViewModel = viewModel
        loginViewModel.loadingState.value = false
        loginViewModel.otpTimerModel.events.value = NoOpCallback
    }

}
