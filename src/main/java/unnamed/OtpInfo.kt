package unnamed

/**
 * The server's answer that a one-time code is needed: its code and message, where the code was
 * sent (dest), and how long it stays valid when the server says so.
 */
class OtpInfo(val code: String?, val message: String?, val dest: String?, val remainTimeSec: Long? = null)
