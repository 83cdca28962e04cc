package com.peltavex.teamup.util

import com.peltavex.teamup.data.model.error.ErrorDescription

/**
 * The auth host asks for a one-time code before it gives a token; error is its answer (its code,
 * and in the description the message and where the code was sent). LoginRepository turns it into a
 * ServerState carrying the OtpInfo.
 */
class OTPRequiredException(val error: OtpError) : Exception(error.code) {
    class OtpError(val code: String?, val description: ErrorDescription)
}
