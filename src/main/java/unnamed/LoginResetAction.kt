package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

class LoginResetAction(@JvmField val viewModel: LoginAndroidViewModel) : LambdaBase(0), Function0<Unit> {
    /**
     * Order: the loading flag is cleared first, then the NoOpCallback event is sent.
     */
    override fun invoke() {
        val loginViewModel = viewModel
        loginViewModel.loadingState.d(false)
        loginViewModel.eventHolder.events.k(NoOpCallback)
    }

}
