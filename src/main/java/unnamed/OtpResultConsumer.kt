/*
 * On each successful OTP request, stores the requested number in the OTP status. It then switches
 * the timer state to ongoing, using the current timer's destination and remaining seconds.
 */
package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel
import io.reactivex.functions.Consumer

class OtpResultConsumer<T>(
    val viewModel: LoginAndroidViewModel,
    val otp: String
) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.otpTimerModel.run {
            // The !! throws if otpStatus has no value yet.
            otpStatus.value = otpStatus.value!!.copy(requestNumber = otp)
            timerState.value = OtpOngoingState(timer.dest, timer.remainTimeSec)
        }
    }
}
