/*
 * After a successful login, records the id and password in the OTP status, resets the timer state,
 * and stores the id encrypted. It also saves the auto-login flag from the build config.
 */
package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel
import io.reactivex.functions.Consumer

class LoginCredentialsSaver<T>(
    private val viewModel: LoginAndroidViewModel?,
    private val id: String,
    private val password: String
) : Consumer<T> {
    override fun accept(result: T) {
        viewModel!!.run {
            otpTimerModel.otpStatus.value = OtpStatus(id, password)
            otpTimerModel.timerState.value = DefaultInstance

            // Stores the id encrypted and removes a plain stored id
            val sharedPref = loginStateManager.sharedPref
            // If encryption throws, the trace is printed and a stored plain "ID" is kept.
            try {
                sharedPref.editor.putString("ID_ENCRYPTED", EncryptionHelper.encrypt(sharedPref.key, id))
                if (sharedPref.preferences.contains("ID")) {
                    sharedPref.editor.remove("ID")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Commits whatever the try block staged, even after an exception.
            sharedPref.editor.apply()

            loginStateManager.sharedPref.editor.putBoolean(
                "Auto_Login_enabled",
                BuildConfig.ENABLE_AUTO_LOGIN
            ).apply()
        }
    }
}
