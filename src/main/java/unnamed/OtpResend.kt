/*
 * Carries the destination that an OTP was resent to. Equality is based on sentDest.
 */
package unnamed

data class OtpResend(val sentDest: String) : BaseDelegate()
