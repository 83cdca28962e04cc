package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel

class PasswordLoginResultHandler(val viewModel: LoginAndroidViewModel): (LoginResult) -> Unit {

            override fun invoke(loginResult: LoginResult) {
                // A token takes precedence over an error. If neither is present, a generic failure
                // is posted so an error is still reported.
                var tokenResponse = loginResult.token
                if (tokenResponse != null) {
                    LoginAndroidViewModel.handleToken(viewModel, tokenResponse)
                }else{
                    var error = loginResult.error
                    if(error != null){
                        viewModel.errorHandler.showError(error, false)
                    }else{
                        viewModel.postError(LoginAndroidViewModel.createError(viewModel, java.lang.IllegalStateException("Password login failed")))
                    }
                }
            }

}
