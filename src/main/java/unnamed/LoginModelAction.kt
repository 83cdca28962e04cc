/*
 * When invoked, sets the value of the held view model's otpTimerModel.events to
 * DefaultImplementation.
 */
package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

internal class LoginModelAction(private val model: LoginAndroidViewModel) : Function0<Unit> {
    override fun invoke() {
        model.otpTimerModel.events.value = DefaultImplementation
    }
}
