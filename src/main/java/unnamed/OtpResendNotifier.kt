package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class OtpResendNotifier<T>(private val viewModel: LoginAndroidViewModel) : Consumer<T> {

    override fun accept(o: T) {
        // Type check only: a value that is not a Disposable throws ClassCastException.
        o as Disposable
        val otpTimerModel = viewModel.otpTimerModel
        otpTimerModel.events.value = OtpResend(otpTimerModel.timer.dest)
    }
}
