/*
 * Observes ServerState changes and passes each non-null value to the login activity's invokeLogin.
 */
package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.login.LoginActivity

class ServerStateObserver<T>(val activity: LoginActivity) : Observer<ServerState?> {
  override fun onChanged(user: ServerState?) {
    user?.let { activity.invokeLogin(it) }
  }
}
