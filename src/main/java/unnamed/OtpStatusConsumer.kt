/*
 * Forwards non-null values to the login activity as OtpStatus, and null values are ignored.
 */
package unnamed

import com.peltavex.teamup.ui.login.LoginActivity
import io.reactivex.functions.Consumer

class OtpStatusConsumer<T>(private val activity: LoginActivity) : Consumer<T> {
    override fun accept(t: T) {
        if (t != null) {
            activity.handleOtpStatus(t as OtpStatus)
        }
    }
}
