/*
 * Holds sentDest and remainTimeSec as a value: equals and hashCode combine both fields, so two
 * states are equal only when both match, and toString labels the value OtpOnGoing.
 */
package unnamed

class OtpOngoingState(val sentDest: String, val remainTimeSec: Long) : BaseDelegate() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtpOngoingState) return false
        return sentDest == other.sentDest && remainTimeSec == other.remainTimeSec
    }

    override fun hashCode(): Int {
        var result = sentDest.hashCode()
        result = 31 * result + remainTimeSec.hashCode()
        return result
    }

    override fun toString(): String {
        return "OtpOnGoing(" + "sentDest=" + this.sentDest + ", remainTimeSec=" + this.remainTimeSec + ")"
    }
}
