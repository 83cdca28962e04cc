/*
 * Callback taking a login flag: true opens the home screen, and false only updates the activity's
 * status bar.
 */
package unnamed

import com.peltavex.teamup.ui.login.LoginActivity

class LoginStateCallback(val activity: LoginActivity) : ((Boolean) -> Unit) {

    override fun invoke(loggedIn: Boolean) {
        if (loggedIn) {
            ActivityNavigator.openHome(activity)
        } else {
            ColorUtils.updateStatusBar(activity)
        }
    }
}
