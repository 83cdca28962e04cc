package unnamed

import com.peltavex.teamup.ui.login.LoginActivity

class LoginResultConsumer3<T>(val activity: LoginActivity) : qk<LoginResult?> {
  override fun d(user: LoginResult?) {
    // A null result is ignored; otherwise the activity performs the login.
    user?.let { LoginActivity.invokeLogin(activity, it) }
  }
}
