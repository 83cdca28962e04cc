package unnamed

import com.peltavex.teamup.data.model.Token

/**
 * The outcome of a password sign-in (LoginRepository.login): the token, or, when the server asks
 * for a one-time code first, what it says about the code it sent.
 */
class ServerState(val token: Token?, val otpInfo: OtpInfo? = null)
