/*
 * Immutable pair of PC and mobile status strings, with value equality, hashing and a readable
 * toString.
 */
package unnamed

class OnlineInfo(
    val pcStatus: String,
    val mobileStatus: String
) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is OnlineInfo) {
                val otherInfo = other
                if (this.pcStatus == otherInfo.pcStatus
                    && mobileStatus == otherInfo.mobileStatus
                ) {
                    return true
                }
            }
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // Computes 31 * pcStatus.hashCode() + mobileStatus.hashCode(), so swapping the two strings
        // usually changes the hash.
        val i = pcStatus.hashCode() * 31
        return i + mobileStatus.hashCode()
    }

    override fun toString(): String {
        return StringUtils.finish(
            StringUtils.startBuilder("OnlineInfo(pcStatus=").append(pcStatus).append(", mobileStatus="),
            mobileStatus, ")"
        )
    }
}
