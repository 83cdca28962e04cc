package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

class PasswordLoginResultHandler(val viewModel: LoginAndroidViewModel): (ServerState) -> Unit {

            override fun invoke(loginResult: ServerState) {
                // A token takes precedence over a one-time-code request, which starts the code step.
                // If neither is present, a generic failure is posted so an error is still reported.
                var tokenResponse = loginResult.token
                if (tokenResponse != null) {
                    viewModel.handleToken(tokenResponse)
                }else{
                    var error = loginResult.otpInfo
                    if(error != null){
                        viewModel.otpTimerModel.startTimer(error, false)
                    }else{
                        viewModel.onError(viewModel.mapError(java.lang.IllegalStateException("Password login failed")))
                    }
                }
            }

}
