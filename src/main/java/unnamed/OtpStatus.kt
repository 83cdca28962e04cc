package unnamed

/** The credentials of the sign-in waiting for its one-time code, and the code last sent for it. */
data class OtpStatus(val id: String, val password: String = "", val requestNumber: String = "")
