package unnamed

import com.peltavex.teamup.ui.login.LoginActivity

class LoginResultConsumer(val activity: LoginActivity) :
    qk<DefaultProvider> {
    /**
     * Null results are dropped; only non-null ones reach LoginActivity.
     */
    override fun d(loginResult: DefaultProvider?) {
        if (loginResult != null) {
            LoginActivity.onLoginResult(activity, loginResult)
        }
    }
}
