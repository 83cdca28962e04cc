/*
 * Immutable pair of a destination and its remaining seconds.
 */
package unnamed

data class OtpState(
    val dest: String,
    val remainTimeSec: Long
)
