package com.peltavex.teamup.domain.login

/**
 * A sign-in that the auth host refused. LoginTokenCallable raises one subclass for each error code
 * of the token answer, so the login screen can tell them apart.
 */
open class LoginException(message: String? = null) : Exception(message)

class InactiveAccountException : LoginException("inactive_account")

class InvalidAccountException : LoginException("invalid_account")

/** The account must accept the privacy policy first; content is the policy text. */
class PrivacyPolicyRequiredException(val content: String?) : LoginException("privacy_policy_required")

class PasswordExpiredException : LoginException("expired_password")

class PasswordMustBeChangedException : LoginException("temp_password")

class PasswordMismatchException : LoginException("id_pw_not_match")

class OTPExpiredException : LoginException("otp_expired")

class OTPMismatchException : LoginException("otp_mismatch")

class PasswordMatchCountException : LoginException("overflow_password_match_count")

/** The answer held no error and no access token. */
class EmptyTokenException : LoginException("empty access token")

/** The server list announced a check (maintenance); message is its check message. */
class ServerMessageArrivedException(message: String?) : LoginException(message)
