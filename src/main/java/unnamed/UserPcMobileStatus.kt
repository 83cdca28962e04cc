/*
 * Pairs two status strings, pcStatus and mbStatus, as one value.
 */
package unnamed

data class UserPcMobileStatus(
    val pcStatus: String,
    val mbStatus: String
)
