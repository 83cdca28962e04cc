/*
 * On each text-change event, enables the login screen's OTP submit button only while the changed
 * text is non-empty; the button is looked up again every time.
 */
package unnamed

import androidx.appcompat.widget.AppCompatButton
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.login.LoginActivity

class OtpStateObserver(private val activity: LoginActivity) : (TextViewTextChangeEvent) -> Unit {

    override fun invoke(s: TextViewTextChangeEvent) {
        activity.findViewById<AppCompatButton>(R.id.login_otp_submit).apply {
            isEnabled = s.text.isNotEmpty()
        }
    }
}
