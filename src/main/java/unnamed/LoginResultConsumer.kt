/*
 * Forwards each non-null observed login result to the activity's onLoginResult; null values are
 * dropped.
 */
package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.login.LoginActivity

class LoginResultConsumer(val activity: LoginActivity) :
    Observer<DefaultProvider> {
    override fun onChanged(loginResult: DefaultProvider?) {
        if (loginResult != null) {
            activity.onLoginResult(loginResult)
        }
    }
}
