package com.peltavex.teamup.util

/**
 * The auth host asks for a one-time code before it gives a token; error is its answer.
 * LoginRepository turns it into a ServerState carrying the OtpInfo.
 */
class OTPRequiredException(val error: OtpError) : Exception(error.code) {
    class OtpError(val code: String?, val description: Description)
    class Description(val message: String?, val detail: String?)
}
