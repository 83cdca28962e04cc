/*
 * Holds the destination an OTP was sent to and the seconds left; toString prints both.
 */
package unnamed

data class OtpWaitState(
    val sentDest: String,
    val remainTimeSec: Long
) : BaseDelegate() {
    override fun toString(): String = "OtpWait(sentDest=$sentDest, remainTimeSec=$remainTimeSec)"
}
