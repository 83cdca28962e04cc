/*
 * Observes token values and forwards each non-null token to LoginActivity.onTokenReceived; null
 * values are ignored.
 */
package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.login.LoginActivity

class LoginTokenConsumer2<T>(val activity: LoginActivity) : Observer<T> {
    override fun onChanged(t: T?) {
        val token = t as String?
        if (token != null) {
            activity.onTokenReceived(token)
        }
    }
}
