/*
 * Validates a login Token and, if it passes, wraps it in a Single returned as V. A non-empty error
 * code is mapped to a matching login exception, so the caller's stream fails with a specific type.
 * Only when there is no error code does the access token get checked, and a missing token fails
 * too. A token reaches Single.just only if it has no error code and a non-empty access token.
 */
package unnamed

import com.peltavex.teamup.data.model.Token
import com.peltavex.teamup.domain.login.EmptyTokenException
import com.peltavex.teamup.domain.login.InactiveAccountException
import com.peltavex.teamup.domain.login.InvalidAccountException
import com.peltavex.teamup.domain.login.LoginException
import com.peltavex.teamup.domain.login.OTPExpiredException
import com.peltavex.teamup.domain.login.OTPMismatchException
import com.peltavex.teamup.domain.login.PasswordExpiredException
import com.peltavex.teamup.domain.login.PasswordMatchCountException
import com.peltavex.teamup.domain.login.PasswordMismatchException
import com.peltavex.teamup.domain.login.PasswordMustBeChangedException
import com.peltavex.teamup.domain.login.PrivacyPolicyRequiredException
import com.peltavex.teamup.util.OTPRequiredException

import io.reactivex.Single
import java.util.concurrent.Callable

internal class LoginTokenCallable<V>(
    private val token: Token,
) : Callable<V> {

    override fun call(): V {
        val error = token.error
        if (error != null) {
            // An empty error string counts as no error and falls through to the access-token
            // check.
            if (error.isNotEmpty()) {
                // Each known code throws its own exception; any other non-empty code throws a
                // generic LoginException, so new server codes never pass silently.
                when (error) {
                    "inactive_account" -> throw InactiveAccountException()
                    "invalid_account" -> throw InvalidAccountException()
                    "privacy_policy_required" -> {
                        // The privacy-policy text is carried inside the exception for the caller
                        // to show.
                        val detail = token.errorDescription.privacyPolicy.content
                        throw PrivacyPolicyRequiredException(detail)
                    }
                    "expired_password" -> throw PasswordExpiredException()
                    "temp_password" -> throw PasswordMustBeChangedException()
                    "id_pw_not_match" -> throw PasswordMismatchException()
                    "otp_expired" -> throw OTPExpiredException()
                    "otp_mismatch" -> throw OTPMismatchException()
                    "otp_required" -> throw OTPRequiredException(OTPRequiredException.OtpError(error, token.errorDescription))
                    "overflow_password_match_count" -> throw PasswordMatchCountException()
                    else -> throw LoginException("Unknown Token Error")
                }
            }
        }
        // A null and an empty access token are rejected alike.
        if (token.accessToken.isNullOrEmpty()) {
            throw EmptyTokenException()
        }

        // The cast is unchecked, so callers must ask for V as SingleSource<Token>.
        @Suppress("UNCHECKED_CAST")
        return Single.just(token) as V
    }
}
