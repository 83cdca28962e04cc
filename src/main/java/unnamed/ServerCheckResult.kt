package unnamed

/** What ServerCheckMapper gives when the server list announces no check. */
enum class ServerCheckResult { PASSED }
