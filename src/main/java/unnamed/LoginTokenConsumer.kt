package unnamed

import com.peltavex.teamup.ui.login.LoginActivity

class LoginTokenConsumer2<T>(val activity: LoginActivity) : qk<T> {
    override fun d(t: T?) {
        // The value must be a String or null, and a null token never reaches the activity.
        val token = t as String?
        if (token != null) {
            LoginActivity.onTokenReceived(activity, token)
        }
    }
}
